package app.ads2;

import android.os.RemoteException;

import mediation.MediationAdCallback;

// Stand-in for the ad SDK's banner load callback of a bidding adapter (not in the first commit):
// as StringCallback does for interstitials, it passes the adapter's failure message on, here to
// the banner callback.
final class BannerAdLoadCallback implements MediationAdCallback<Object, Object> {
    private final RtbAdapterBridge owner;
    private final RtbBannerCallback callback;
    private final AdCallbackStub reporter;

    BannerAdLoadCallback(RtbAdapterBridge owner, RtbBannerCallback callback, AdCallbackStub reporter) {
        this.owner = owner;
        this.callback = callback;
        this.reporter = reporter;
    }

    @Override
    public final void onLoadFailed(String message) {
        try {
            this.callback.onFailure(message);
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }
}
