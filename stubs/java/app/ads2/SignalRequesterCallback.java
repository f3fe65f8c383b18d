package app.ads2;

// Stand-in for the ad SDK's app open load callback: keeps the loaded
// ad's response info on its SignalRequester, whose getters read it.
final class SignalRequesterCallback implements AdLoadCallback<BaseAdapter> {
    private final SignalRequester owner;

    SignalRequesterCallback(SignalRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(BaseAdapter ad) {
        synchronized (this.owner) {
            this.owner.versionInfo = ad.getResponseInfo();
        }
    }

    @Override
    public final void onAdFailed() {
    }
}
