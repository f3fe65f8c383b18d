/*
 * Marker interface with no methods. StateHelper passes a null tag, and StateStore does not read
 * it.
 */
package app.state2;

public interface StateTag {
}
