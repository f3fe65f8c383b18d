/*
 * Each get call builds a new AssetRequestProcessor from the executor, request handler and asset
 * list parser taken from the three providers. Every provider is queried again on each call, so any
 * sharing of these parts depends on the providers themselves.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class AdPipelineProvider implements Provider3 {
    private final Provider2<ListeningExecutorService> executorProvider;
    private final Provider2<RequestHandler> handlerProvider;
    private final Provider2<AssetListParser> parserProvider;

    public AdPipelineProvider(Provider2<ListeningExecutorService> key, Provider2<RequestHandler> key2, Provider2<AssetListParser> key3) {
        this.executorProvider = key;
        this.handlerProvider = key2;
        this.parserProvider = key3;
    }

    @Override
    public final Object get() {
        ListeningExecutorService executor = executorProvider.get();
        RequestHandler handler = handlerProvider.get();
        AssetListParser parser = parserProvider.get();
        return new AssetRequestProcessor(executor, handler, parser);
    }
}
