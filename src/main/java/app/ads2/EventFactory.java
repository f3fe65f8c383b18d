package app.ads2;

public final class EventFactory implements Provider3<ScopedEmitter> {
    private final Provider2<ListeningExecutor> provider;

    private EventFactory(Provider2<ListeningExecutor> provider) {
        this.provider = provider;
    }

    public static EventFactory of(Provider2<ListeningExecutor> provider) {
        return new EventFactory(provider);
    }

    @Override // app.ads2.Provider3
    public final ScopedEmitter get() {
        // Creates a new ScopedEmitter on every call, each wrapping whatever the provider returns
        // at that moment.
        return new ScopedEmitter(this.provider.get());
    }
}
