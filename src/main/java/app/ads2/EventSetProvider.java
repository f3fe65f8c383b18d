/*
 * Provider that builds an event set from an ad event listener and an executor, both fetched fresh
 * from their providers on every get(). Instances are made only through create. The factory's
 * result is passed through a not-null check that carries the @Provides message.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class EventSetProvider implements Provider3 {
    private final Provider2<AdEventListener4> dataProvider;
    private final EventSetFactory module;
    private final Provider2<Executor> executorProvider;

    private EventSetProvider(EventSetFactory eventSetFactory, Provider2<AdEventListener4> listenerProvider, Provider2<Executor> executorProvider) {
        this.module = eventSetFactory;
        this.dataProvider = listenerProvider;
        this.executorProvider = executorProvider;
    }

    public static EventSetProvider create(EventSetFactory eventSetFactory, Provider2<AdEventListener4> listenerProvider, Provider2<Executor> executorProvider) {
        return new EventSetProvider(eventSetFactory, listenerProvider, executorProvider);
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(EventSetFactory.forItem(this.dataProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
