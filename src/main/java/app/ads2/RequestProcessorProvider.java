/*
 * Builds a new AssetListParser on each get, taking a fresh executor and request handler from the
 * two providers.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class RequestProcessorProvider implements Provider3 {
    private final Provider2<Executor> executorProvider;
    private final Provider2<RequestHandler> handlerProvider;

    public RequestProcessorProvider(Provider2<Executor> executor, Provider2<RequestHandler> provider) {
        executorProvider = executor;
        handlerProvider = provider;
    }

    @Override
    public final Object get() {
        Executor executor = executorProvider.get();
        RequestHandler handler = handlerProvider.get();

        // Nothing is cached, so every call returns a distinct parser.
        return new AssetListParser(executor, handler);
    }
}
