/*
 * Generic interface with type parameters F and T and no methods.
 */
package app.ads2;

public interface ValueMapper<F, T> {}
