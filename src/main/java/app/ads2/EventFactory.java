/*
 * Provider that builds a new ScopedEmitter on every get call, each wrapping the executor service
 * the wrapped provider returns at that moment.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class EventFactory implements Provider3<ScopedEmitter> {
    private final Provider2<ListeningExecutorService> provider;

    private EventFactory(Provider2<ListeningExecutorService> provider) {
        this.provider = provider;
    }

    public static EventFactory of(Provider2<ListeningExecutorService> provider) {
        return new EventFactory(provider);
    }

    @Override // app.ads2.Provider3
    public final ScopedEmitter get() {
        return new ScopedEmitter(this.provider.get());
    }
}
