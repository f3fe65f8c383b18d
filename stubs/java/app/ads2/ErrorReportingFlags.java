// Stand-in for the ad SDK's ErrorReportingFlags: a holder of typed flags
// like AdServingFlags; AdsInitializer reads the rate of sampled exception reports.
package app.ads2;

public final class ErrorReportingFlags {
    public static Flag<Double> sampleRate = Flag.doubleFlag("gads:error_reporting:sample_rate", 1.0);

    private ErrorReportingFlags() {
    }
}
