// Stand-in for the ad SDK's CsiFlags: a holder of typed flags like
// AdServingFlags; AdsInitializer makes a CSI reporter only when enabled is on.
package app.ads2;

public final class CsiFlags {
    public static Flag<Boolean> enabled = Flag.booleanFlag("gads:csi:enabled", false);

    private CsiFlags() {
    }
}
