package app.ads2;

public final class AdapterProvider2 implements Provider3 {
    private final Provider2<AdStatusBroadcaster> broadcasterProvider;

    private AdapterProvider2(Provider2<AdStatusBroadcaster> broadcasterProvider) {
        this.broadcasterProvider = broadcasterProvider;
    }

    /**
     * The constructor is private; this factory is the only entry point.
     */
    public static AdapterProvider2 create(Provider2<AdStatusBroadcaster> broadcasterProvider) {
        return new AdapterProvider2(broadcasterProvider);
    }

    @Override
    public final Object get() {
        AdStatusBroadcaster broadcaster = this.broadcasterProvider.get();
        // Each call wraps the current broadcaster in a new PauseStateListener.
        return new PauseStateListener(broadcaster);
    }
}
