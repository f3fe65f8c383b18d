package app.ads2;

import mediation.MediationAdCallback;

// Stand-in for the ad SDK's native load callback of a bidding adapter (not in the first commit):
// as StringCallback does for interstitials, it passes the adapter's failure message on, here to
// the native callback (its code-2 call).
final class NativeAdLoadCallback implements MediationAdCallback<Object, Object> {
    private final RtbAdapterBridge owner;
    private final UnifiedAdCallback callback;
    private final AdCallbackStub reporter;

    NativeAdLoadCallback(RtbAdapterBridge owner, UnifiedAdCallback callback, AdCallbackStub reporter) {
        this.owner = owner;
        this.callback = callback;
        this.reporter = reporter;
    }

    @Override
    public final void onLoadFailed(String message) {
        this.callback.setAdUnitId(message);
    }
}
