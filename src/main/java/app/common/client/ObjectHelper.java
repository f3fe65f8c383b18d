/*
 * Equality, hashing and toString helpers: equal treats two nulls as equal, hashCode hashes the
 * varargs array by its contents, and ToStringHelper gathers name=value strings for an object and
 * joins them in the form SimpleName{a=1, b=2}.
 */
package app.common.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper {
	public static boolean equal(Object obj, Object obj2) {
		return obj == obj2 || (obj != null && obj.equals(obj2));
	}

	public static int hashCode(Object... objArr) {
		return Arrays.hashCode(objArr);
	}

	public static ToStringHelper toStringHelper(Object obj) {
		return new ToStringHelper(obj);
	}

	public static final class ToStringHelper {
		private final Object reference;
		private final List<String> valuePairs;

		private ToStringHelper(Object obj) {
			this.reference = Preconditions.checkNotNull(obj);
			this.valuePairs = new ArrayList<>();
		}

		public final ToStringHelper add(String str, Object obj) {
			// The builder is pre-sized to the name length plus one for the equals sign plus the
			// value length; a null name throws from checkNotNull, while a null value prints as
			// null.
			this.valuePairs.add(new StringBuilder((String.valueOf(str).length() + 1) + String.valueOf(obj).length()).append(Preconditions.checkNotNull(str)).append("=").append(String.valueOf(obj)).toString());
			return this;
		}

		@Override
		public final String toString() {
			StringBuilder stringBuilder = new StringBuilder(100).append(this.reference.getClass().getSimpleName()).append('{');
			int size = this.valuePairs.size();
			int i = 0;
			while (i < size) {
				stringBuilder.append(this.valuePairs.get(i));
				if (i < size - 1) {
					stringBuilder.append(", ");
				}
				i++;
			}
			return stringBuilder.append('}').toString();
		}
	}
}
