/*
 * Provider of ProducerCollector instances built from an Executor and a set of suppliers of
 * BundleWriter futures. get resolves both upstream providers each time and hands them to
 * newInstance, which callers can also use directly with plain values. get returns Object, so T is
 * not checked at runtime.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProvider5<T> implements Provider3 {
    private final Provider2<Executor> executorProvider;
    private final Provider2<Set<FutureSupplier<? extends BundleWriter<T>>>> setProvider;

    private SetProvider5(Provider2<Executor> provider1, Provider2<Set<FutureSupplier<? extends BundleWriter<T>>>> provider2) {
        this.executorProvider = provider1;
        this.setProvider = provider2;
    }

    public static <T> ProducerCollector<T> newInstance(Executor executor, Set<FutureSupplier<? extends BundleWriter<T>>> set) {
        return new ProducerCollector<>(executor, set);
    }

    public static <T> SetProvider5<T> create(Provider2<Executor> provider1, Provider2<Set<FutureSupplier<? extends BundleWriter<T>>>> provider2) {
        return new SetProvider5<>(provider1, provider2);
    }

    @Override
    public final Object get() {
        return newInstance(this.executorProvider.get(), this.setProvider.get());
    }
}
