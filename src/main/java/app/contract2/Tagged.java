package app.contract2;

/**
 * Marker interface.
 */
public interface Tagged {
}
