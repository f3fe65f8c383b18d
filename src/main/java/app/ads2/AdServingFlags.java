/*
 * Holds four boolean flags, each pairing a key with a default; nothing is read until get() is
 * called, which needs FlagRegistry2's reader set first.
 */
package app.ads2;

public final class AdServingFlags {
    public static Flag<Boolean> redButtonEnabled = Flag.booleanFlag("gads:adapter_initialization:red_button", false);
    private static Flag<Boolean> adServingEnabled = Flag.booleanFlag("gads:ad_serving:enabled", true);
    public static Flag<Boolean> failInvalidAdSize = Flag.booleanFlag("gads:adaptive_banner:fail_invalid_ad_size", true);
    public static Flag<Boolean> useDynamicModule = Flag.booleanFlag("gads:sdk_use_dynamic_module", true);
}
