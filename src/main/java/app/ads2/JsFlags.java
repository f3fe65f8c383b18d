/*
 * A boolean flag off by default and a long update-interval flag.
 */
package app.ads2;

public final class JsFlags {
    public static Flag<Boolean> mfEnabled = Flag.booleanFlag("gads:js_flags:mf", false);
    public static Flag<Long> updateInterval = Flag.longFlag("gads:js_flags:update_interval", 43200000L); // 12 hours.
}
