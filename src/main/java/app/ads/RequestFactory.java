/*
 * Static helpers that create RequestOptions sessions and read back their loaded, paused and count
 * state.
 */
package app.ads;

public final class RequestFactory {
    public static RequestOptions createSession(int index, int concurrencyLimit) {
        // Passes 0 as the second constructor argument, then sets enabled and the concurrency limit
        // through setters.
        RequestOptions options = new RequestOptions(index, 0);
        options.setEnabled(true);
        options.setConcurrencyLimit(concurrencyLimit);
        return options;
    }

    public static RequestOptions createNamedSession(int index, int concurrencyLimit, String name) {
        // Never calls setEnabled, so the enabled state is whatever the three-argument constructor
        // leaves.
        return new RequestOptions(index, concurrencyLimit, name);
    }

    public static boolean isLoaded(RequestOptions options) {
        return options.isLoaded();
    }

    public static boolean isPaused(RequestOptions options) {
        return options.isPaused();
    }

    public static int getCount(RequestOptions options) {
        return options.getCount();
    }
}
