/*
 * Provider that, on each get(), resolves the current ItemEventBroadcaster and wraps it in a new
 * PauseStateListener.
 */
package app.ads2;

public final class AdapterProvider2 implements Provider3 {
    private final Provider2<ItemEventBroadcaster> broadcasterProvider;

    private AdapterProvider2(Provider2<ItemEventBroadcaster> broadcasterProvider) {
        this.broadcasterProvider = broadcasterProvider;
    }

    /**
     * Static factory; the constructor is private, so instances come only from here.
     */
    public static AdapterProvider2 create(Provider2<ItemEventBroadcaster> broadcasterProvider) {
        return new AdapterProvider2(broadcasterProvider);
    }

    @Override
    public final Object get() {
        ItemEventBroadcaster broadcaster = this.broadcasterProvider.get();
        return new PauseStateListener(broadcaster);
    }
}
