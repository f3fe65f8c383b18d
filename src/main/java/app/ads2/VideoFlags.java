/*
 * One boolean flag for video metric reporting, off by default, set in a static initializer.
 */
package app.ads2;

public final class VideoFlags {
    public static Flag<Boolean> metricReporting;

    static {
        metricReporting = Flag.booleanFlag("gads:video:metric_reporting_enabled", false);
    }
}
