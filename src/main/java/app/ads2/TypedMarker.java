/*
 * Generic marker interface with no methods, parameterized by a type.
 */
package app.ads2;

public interface TypedMarker<T> {

}
