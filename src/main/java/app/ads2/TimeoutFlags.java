/*
 * Three long timeout flags, in milliseconds by their keys: 60000 (one minute) for ad loading and
 * for rendering, 30000 for resolving futures.
 */
package app.ads2;

public final class TimeoutFlags {
    private static Flag<Long> adLoaderTimeoutMs;
    public static Flag<Long> renderingTimeoutMs;
    private static Flag<Long> resolveFutureTimeoutMs;

    static {
        adLoaderTimeoutMs = Flag.longFlag("gads:ad_loader:timeout_ms", 60000L);
        renderingTimeoutMs = Flag.longFlag("gads:rendering:timeout_ms", 60000L);
        resolveFutureTimeoutMs = Flag.longFlag("gads:resolve_future:default_timeout_ms", 30000L);
    }
}
