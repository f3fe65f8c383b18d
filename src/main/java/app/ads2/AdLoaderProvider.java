package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class AdLoaderProvider<AdT> implements Provider3 {
    private final Provider2<ResponseFetcher> responseFetcher;
    private final Provider2<ListeningExecutorService> executor;
    private final Provider2<CustomRenderedAdListener> loadContext;
    private final Provider2<AdTypeHandler<AdT>> contentHolder;

    public AdLoaderProvider(Provider2<ResponseFetcher> fetcherProvider, Provider2<ListeningExecutorService> executorProvider,
                            Provider2<CustomRenderedAdListener> loadContextProvider, Provider2<AdTypeHandler<AdT>> holderProvider) {
        this.responseFetcher = fetcherProvider;
        this.executor = executorProvider;
        this.loadContext = loadContextProvider;
        this.contentHolder = holderProvider;
    }

    @Override
    public final Object get() {
        // All four providers are resolved on every call, so each get() builds a new CustomAdLoader with
        // current values.
        ResponseFetcher fetcher = responseFetcher.get();
        ListeningExecutorService backgroundExecutor = executor.get();
        CustomRenderedAdListener context = loadContext.get();
        AdTypeHandler holder = contentHolder.get();
        // The AdTypeHandler is raw here, so its AdT type is not checked at this point.
        CustomAdLoader<?> adLoader = new CustomAdLoader<>(fetcher, backgroundExecutor, context, holder);
        return adLoader;
    }
}
