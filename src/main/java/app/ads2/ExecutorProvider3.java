package app.ads2;

/**
 * Each get() builds a new AdInfoProvider on the given executor.
 */
public final class ExecutorProvider3 implements Provider3 {
    private final Provider2<ExecutorService2> executorProvider;

    public ExecutorProvider3(Provider2<ExecutorService2> executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return new AdInfoProvider(executorProvider.get());
    }
}
