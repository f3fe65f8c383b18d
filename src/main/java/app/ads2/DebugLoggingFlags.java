/*
 * Two boolean flags, both off by default, assigned in a static initializer on first use of the
 * class.
 */
package app.ads2;

public final class DebugLoggingFlags {
    public static Flag<Boolean> debugLogging;
    public static Flag<Boolean> interceptWebView;

    static {
        debugLogging = Flag.booleanFlag("gads:debug_logging_feature:enable", false);
        interceptWebView = Flag.booleanFlag("gads:debug_logging_feature:intercept_web_view", false);
    }
}
