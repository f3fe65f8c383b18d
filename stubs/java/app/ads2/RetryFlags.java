// Stand-in for the ad SDK's RetryFlags: a holder of typed flags like
// ContentFlags; ClientLoader pings a failed remote load once in sampleRate loads.
package app.ads2;

public final class RetryFlags {
    public static Flag<Long> sampleRate = Flag.longFlag("gads:dynamite_load:sample_rate", 100L);

    private RetryFlags() {
    }
}
