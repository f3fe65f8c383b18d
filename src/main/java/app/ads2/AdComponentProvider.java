/*
 * Builds an AppOpenAdLoader each time get() is called, filling its six constructor arguments from
 * six injected providers: context, executor, root ad component, request executor, listener hub and
 * request builder. The constructor only stores the providers and resolves nothing. Every get()
 * call asks every provider again, so whether the loader's inputs are shared between calls depends
 * on the providers themselves.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRootComponent;

import java.util.concurrent.Executor;

public final class AdComponentProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<AdRootComponent> adsConfigProvider;
    private final Provider2<RequestExecutor<AdCreativeFactory, ViewAdapter>> requestExecutorProvider;
    private final Provider2<ListenerHub2> listenerHubProvider;
    private final Provider2<AdRequestBuilder3> requestBuilderProvider;

    public AdComponentProvider(Provider2<Context> context2, Provider2<Executor> executor2, Provider2<AdRootComponent> adsConfig2, Provider2<RequestExecutor<AdCreativeFactory, ViewAdapter>> requestExecutor2, Provider2<ListenerHub2> listenerHub2, Provider2<AdRequestBuilder3> requestBuilder2) {
        this.contextProvider = context2;
        this.executorProvider = executor2;
        this.adsConfigProvider = adsConfig2;
        this.requestExecutorProvider = requestExecutor2;
        this.listenerHubProvider = listenerHub2;
        this.requestBuilderProvider = requestBuilder2;
    }

    @Override
    public final Object get() {
        // Returns a new loader on each call, so callers that need one shared instance must cache
        // it.
        return new com.google.android.gms.internal.ads.AppOpenAdLoader(this.contextProvider.get(), this.executorProvider.get(), this.adsConfigProvider.get(), this.requestExecutorProvider.get(), this.listenerHubProvider.get(), this.requestBuilderProvider.get());
    }
}
