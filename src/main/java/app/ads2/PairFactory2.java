/*
 * Supplies JavascriptEngineHolder pools, one fresh pool per request.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Provides an ObjectPool built from one PoolFactory and one ListeningExecutorService, reading both
 * providers on each get().
 */
public final class PairFactory2 implements Provider3 {
    private final Provider2<PoolFactory> leftProvider;
    private final Provider2<ListeningExecutorService> rightProvider;

    public PairFactory2(Provider2<PoolFactory> leftProvider, Provider2<ListeningExecutorService> rightProvider) {
        this.leftProvider = leftProvider;
        this.rightProvider = rightProvider;
    }

    @Override
    public final Object get() {
        // The PoolFactory goes first and the executor service second; each get() builds a distinct
        // pool, so callers share one only if they keep the returned object.
        ObjectPool<JavascriptEngineHolder> pool = new ObjectPool<>(this.leftProvider.get(), this.rightProvider.get());
        // Passes the pool through a non-null check that carries the standard @Provides error text,
        // then returns it as a plain Object.
        return Preconditions2.checkNotNullWithMessage(pool, "Cannot return null from a non-@Nullable @Provides method");
    }
}
