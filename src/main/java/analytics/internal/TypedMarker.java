/*
 * Generic marker interface with one type parameter and no methods.
 */
package analytics.internal;

public interface TypedMarker<T> {}
