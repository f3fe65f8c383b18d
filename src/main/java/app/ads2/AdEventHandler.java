/*
 * Handles ad responses by optionally starting an HTML fetch and then signalling completion. When
 * the htmlFetchEnabled flag read from global storage is true, onAdResponse takes the store info
 * from the ConsentManager. It passes that, with the context, the VersionInfo and the snapshot's
 * requestId, to the shared HTML fetcher. Field-pair callbacks are ignored.
 */
package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

public final class AdEventHandler implements Callback6 {
    private final Context context;
    private final AdRequestSnapshot settings;
    private final VersionInfo requestBuilder;
    private final ConsentManager adFactory;
    private final RequestRunner completionListener;

    public AdEventHandler(Context context, AdRequestSnapshot settings, VersionInfo requestBuilder, ConsentManager adFactory, RequestRunner completionListener) {
        this.context = context;
        this.settings = settings;
        this.requestBuilder = requestBuilder;
        this.adFactory = adFactory;
        this.completionListener = completionListener;
    }

    @Override // app.ads2.Callback6
    public final void onFieldPair(FieldPair fieldPair) {
    }

    @Override // app.ads2.Callback6
    public final void onAdResponse(AdResponseParcel adResponseParcel) {
        if (GlobalServices.getStorage().get(AdFlags.htmlFetchEnabled).booleanValue()) {
            StoreInfo consentInfo = this.adFactory.getStore();
            AdServiceLocator.getHtmlFetcher().fetch(this.context, this.requestBuilder, this.settings.requestId, consentInfo);
        }
        // Runs whether or not the flag started a fetch, so the completion listener hears about
        // every response that gets this far.
        this.completionListener.onFinished();
    }
}
