/*
 * Each factory builds one WebViewLoader2 from the context, version and config, plus two shared
 * static consumers. It then hands that same loader to every JavascriptAction made by newRequest
 * and every LazyResponseCache made by newStore.
 */
package app.ads2;

import android.content.Context;

/**
 * Factory for ad session components backed by a shared {@link WebViewLoader2}.
 */
public final class AdSessionFactory {

    /**
     * These two consumers are shared by all instances and are passed as the loader's fourth and
     * fifth arguments.
     */
    private static final ValueConsumer<IAdWebView> DEFAULT_FACTORY = new LogRegistrar();
    private static final ValueConsumer<IAdWebView> FALLBACK_FACTORY = new ResultMessageSender();

    private final WebViewLoader2 manager;

    public AdSessionFactory(Context context, VersionInfo version, String config) {
        this.manager = new WebViewLoader2(context, version, config, DEFAULT_FACTORY, FALLBACK_FACTORY);
    }

    public final <I, O> AsyncFunction<I, O> newRequest(String endpoint, JsonConverter<I> requestMarshaller, JsonParser<O> responseMarshaller) {
        return new JavascriptAction<>(manager, endpoint, requestMarshaller, responseMarshaller);
    }

    public final LazyResponseCache newStore() {
        return new LazyResponseCache(manager);
    }
}
