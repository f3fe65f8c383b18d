/*
 * Turns a null list into an immutable empty list and returns any other list itself, not a copy.
 */
package app.ads2;

import java.util.Collections;
import java.util.List;

public final class NullSafeListFilter implements ListFilter {
	@Override
	public final List<String> filter(List<String> list) {
		if (list == null) {
			return Collections.emptyList();
		}
		return list;
	}
}
