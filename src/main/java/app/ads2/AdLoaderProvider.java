package app.ads2;

public final class AdLoaderProvider<AdT> implements Provider3 {
    private final Provider2<ResponseFetcher> responseFetcher;
    private final Provider2<BackgroundExecutor> executor;
    private final Provider2<AdLoadContext> loadContext;
    private final Provider2<ContentHolder<AdT>> contentHolder;

    public AdLoaderProvider(Provider2<ResponseFetcher> fetcherProvider, Provider2<BackgroundExecutor> executorProvider,
                            Provider2<AdLoadContext> loadContextProvider, Provider2<ContentHolder<AdT>> holderProvider) {
        this.responseFetcher = fetcherProvider;
        this.executor = executorProvider;
        this.loadContext = loadContextProvider;
        this.contentHolder = holderProvider;
    }

    @Override
    public final Object get() {
        // All four providers are resolved on every call, so each get() builds a new AdLoader with
        // current values.
        ResponseFetcher fetcher = responseFetcher.get();
        BackgroundExecutor backgroundExecutor = executor.get();
        AdLoadContext context = loadContext.get();
        ContentHolder holder = contentHolder.get();
        // The ContentHolder is raw here, so its AdT type is not checked at this point.
        AdLoader<?> adLoader = new AdLoader<>(fetcher, backgroundExecutor, context, holder);
        return adLoader;
    }
}
