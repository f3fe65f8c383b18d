// Stand-in for the ad SDK's AdFlagValues: a holder of typed flags like
// AdServingFlags, read by AdUtils' stack-trace filter.
package app.ads2;

public final class AdFlagValues {
    public static Flag<Boolean> FILTER_DISABLED = Flag.booleanFlag("gads:filter_disabled", false);
    public static Flag<String> AD_PREFIX = Flag.stringFlag("gads:ad_prefix", "app.ads2.");

    private AdFlagValues() {
    }
}
