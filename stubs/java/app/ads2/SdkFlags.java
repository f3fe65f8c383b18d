// Stand-in for the ad SDK's flag of error reporting.
package app.ads2;

public final class SdkFlags {
    public static final Flag<Boolean> reportErrors = Flag.booleanFlag("gads:report_errors:enabled", false);
}
