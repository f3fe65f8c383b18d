/*
 * One boolean flag for on-service signal collection, on by default.
 */
package app.ads2;

public final class SignalsFlags {
    public static Flag<Boolean> signalsOnService = Flag.booleanFlag("gads:signals_collection_on_service:enabled", true);
}
