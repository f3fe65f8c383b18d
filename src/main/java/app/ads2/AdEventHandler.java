package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

public final class AdEventHandler implements Callback6 {
    private final Context context;
    private final AdRequestSnapshot settings;
    private final VersionDetails requestBuilder;
    private final ConsentManager adFactory;
    private final RequestRunner completionListener;

    public AdEventHandler(Context context, AdRequestSnapshot settings, VersionDetails requestBuilder, ConsentManager adFactory, RequestRunner completionListener) {
        this.context = context;
        this.settings = settings;
        this.requestBuilder = requestBuilder;
        this.adFactory = adFactory;
        this.completionListener = completionListener;
    }

    @Override // app.ads2.Callback6
    public final void onResponseReceived(FieldPair fieldPair) {
    }

    @Override // app.ads2.Callback6
    public final void onRequest(AdResponseParcel adResponseParcel) {
        // The HTML fetch happens only when this flag is enabled.
        FlagDefinition<Boolean> flagDefinition = AdFlags.htmlFetchEnabled;
        if (GlobalServices.getStorage().get(flagDefinition).booleanValue()) {
            StoreInfo consentInfo = this.adFactory.getStore();
            AdServiceLocator.getHtmlFetcher().fetch(this.context, this.requestBuilder, this.settings.requestId, consentInfo);
        }
        // Runs whether or not the flag is on, and only after the fetch call has returned.
        this.completionListener.onFinished();
    }
}
