/*
 * Empty interface; it declares no methods or constants.
 */
package app.ads2;

public interface FlagMarker {
}
