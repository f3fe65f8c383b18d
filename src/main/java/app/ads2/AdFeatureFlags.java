/*
 * Declares two public, mutable boolean flags, each built from a string key and the value false.
 */
package app.ads2;

public final class AdFeatureFlags {

	public static Flag<Boolean> adKeyEnabledFlag = Flag.booleanFlag("gads:ad_key_enabled", false);
	public static Flag<Boolean> adshieldInstrumentationFlag = Flag.booleanFlag("gads:adshield:enable_adshield_instrumentation", false);
}
