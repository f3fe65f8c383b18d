/*
 * Provider that builds a Set by passing the values of a listener provider and an executor provider
 * to EventSetFactory.forContextLifecycleListener, failing through Preconditions2 if that returns
 * null.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProvider3 implements Provider3 {
    private final EventSetFactory module;
    private final Provider2<AdEventListener4> valueProvider;
    private final Provider2<Executor> executorProvider;

    private SetProvider3(EventSetFactory ie, Provider2<AdEventListener4> ef, Provider2<Executor> ef2) {
        this.module = ie;
        this.valueProvider = ef;
        this.executorProvider = ef2;
    }

    public static SetProvider3 create(EventSetFactory ie, Provider2<AdEventListener4> ef, Provider2<Executor> ef2) {
        return new SetProvider3(ie, ef, ef2);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call; nothing is cached here.
        return (Set) Preconditions2.checkNotNullWithMessage(EventSetFactory.forContextLifecycleListener(this.valueProvider.get(), this.executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
