// Stand-in for the analytics SDK's flag value fallback: the defaults and a fallback value.
package analytics.internal;

final class FallbackConverter {
    final Defaults defaults;
    final Object fallback;

    FallbackConverter(Defaults defaults, Object fallback) {
        this.defaults = defaults;
        this.fallback = fallback;
    }
}
