package app.ads2;

/**
 * Empty interface; implementing it adds no methods.
 */
public interface Marker<M> {
}
