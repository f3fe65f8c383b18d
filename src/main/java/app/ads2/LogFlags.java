/*
 * Single boolean flag for verbose logging, off by default.
 */
package app.ads2;

public final class LogFlags {
    public static Flag<Boolean> verboseEnabled = Flag.booleanFlag("gads:log:verbose_enabled", false);
}
