/*
 * Empty deprecated marker interface with no methods, so implementing it only adds a type.
 */
package app.ads2;

@Deprecated
public interface Marker3 {
}
