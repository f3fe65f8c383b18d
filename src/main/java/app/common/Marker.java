package app.common;

/**
 * A marker interface.
 */
public interface Marker {
}
