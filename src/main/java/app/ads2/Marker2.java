/*
 * Marker type with no methods; Transport.attach takes one.
 */
package app.ads2;

public interface Marker2 {
}
