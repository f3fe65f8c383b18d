package app.ads2;

public final class SignalsFactory implements Provider3 {
    private final Provider2<AdLoaderFactory> loaderFactoryProvider;
    private final Provider2<JavascriptEngineHolder> engineHolderProvider;

    public SignalsFactory(Provider2<AdLoaderFactory> loaderFactoryProvider, Provider2<JavascriptEngineHolder> engineHolderProvider) {
        this.loaderFactoryProvider = loaderFactoryProvider;
        this.engineHolderProvider = engineHolderProvider;
    }

    /**
     * Each call builds a new EngineSignalCollector and asks both providers again. Nothing is cached
     * here.
     */
    @Override
    public final Object get() {
        return new EngineSignalCollector(loaderFactoryProvider.get(), engineHolderProvider.get());
    }
}
