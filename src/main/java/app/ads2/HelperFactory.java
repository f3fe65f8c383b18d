package app.ads2;

public final class HelperFactory implements Provider3 {
    private final Provider2<FutureExecutor> provider;

    private HelperFactory(Provider2<FutureExecutor> executorProvider) {
        this.provider = executorProvider;
    }

    @Override
    public final Object get() {
        return new SignalSource(this.provider.get());
    }

    public static HelperFactory create(Provider2<FutureExecutor> executorProvider) {
        return new HelperFactory(executorProvider);
    }
}
