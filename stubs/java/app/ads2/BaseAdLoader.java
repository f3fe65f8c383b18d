package app.ads2;

import com.google.android.gms.internal.ads.nd;

// Stand-in for the ad SDK's IAdLoader stub (not in the first commit): an ad loader served over the binder as the RemoteAdService2 that AdLoaderProxy calls.
public abstract class BaseAdLoader extends nd implements RemoteAdService2 {
    protected BaseAdLoader() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    public abstract String getMediationAdapterClassName();

    public abstract String getAdResponseId();

    public abstract boolean isLoading();

    public abstract void loadAds(AdRequestParcel request, int count);

    public abstract void loadAd(AdRequestParcel request);

    @Override
    public final String getToken() {
        return getMediationAdapterClassName();
    }

    @Override
    public final String getAdId() {
        return getAdResponseId();
    }

    @Override
    public final boolean isEnabled() {
        return isLoading();
    }

    @Override
    public final void onEvent(AdRequestParcel request, int count) {
        loadAds(request, count);
    }

    @Override
    public final void onRequest(AdRequestParcel request) {
        loadAd(request);
    }
}
