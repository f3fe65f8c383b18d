package app.ads2;

/**
 * Provides an ObjectPool built from one PoolFactory and one ExecutorService2, reading both
 * providers on each get().
 */
public final class PairFactory2 implements Provider3 {
    private final Provider2<PoolFactory> leftProvider;
    private final Provider2<ExecutorService2> rightProvider;

    public PairFactory2(Provider2<PoolFactory> leftProvider, Provider2<ExecutorService2> rightProvider) {
        this.leftProvider = leftProvider;
        this.rightProvider = rightProvider;
    }

    @Override
    public final Object get() {
        ObjectPool<JavascriptEngineHolder> pool = new ObjectPool<>(this.leftProvider.get(), this.rightProvider.get());
        // Passed through a not-null check with the standard @Provides message before it is
        // returned.
        return NullChecks.checkNotNullWithMessage(pool, "Cannot return null from a non-@Nullable @Provides method");
    }
}
