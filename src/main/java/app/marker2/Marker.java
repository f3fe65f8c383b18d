/*
 * Declares no methods, so implementers gain only this type for type checks.
 */
package app.marker2;

public interface Marker {
}
