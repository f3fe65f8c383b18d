/*
 * Provider that assembles a PublisherAdView from four injected providers: context, callback
 * listener, request snapshot and view adapter.
 */
package app.ads2;

import android.content.Context;

public final class ContextFactory3 implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<IAdCallbackListener> adCallbackListenerProvider;
    private final Provider2<AdRequestSnapshot> snapshotProvider;
    private final Provider2<AdViewAdapter> viewAdapterProvider;

    public ContextFactory3(Provider2<Context> contextProvider, Provider2<IAdCallbackListener> adCallbackListenerProvider, Provider2<AdRequestSnapshot> snapshotProvider, Provider2<AdViewAdapter> viewAdapterProvider) {
        this.contextProvider = contextProvider;
        this.adCallbackListenerProvider = adCallbackListenerProvider;
        this.snapshotProvider = snapshotProvider;
        this.viewAdapterProvider = viewAdapterProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        IAdCallbackListener callbackListener = this.adCallbackListenerProvider.get();
        AdRequestSnapshot snapshot = this.snapshotProvider.get();
        AdViewAdapter viewAdapter = this.viewAdapterProvider.get();
        return new PublisherAdView(context, callbackListener, snapshot, viewAdapter);
    }
}
