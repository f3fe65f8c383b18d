/*
 * Maps an F to a T, where both the argument and the result may be null.
 */
package app.ads2;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface Transformer<F, T> {
	@NullableDecl
	T apply(@NullableDecl F f);
}
