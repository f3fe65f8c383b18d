package app.ads2;

import mediation.MediationAdCallback;

// Stand-in for the ad SDK's rewarded load callback of a bidding adapter:
// as StringCallback does for interstitials, it passes the adapter's failure message on, here to
// the rewarded callback (its code-3 call).
final class RewardedAdLoadCallback implements MediationAdCallback<Object, Object> {
    private final RtbAdapterBridge owner;
    private final AdServiceCallback callback;
    private final AdCallbackStub reporter;

    RewardedAdLoadCallback(RtbAdapterBridge owner, AdServiceCallback callback, AdCallbackStub reporter) {
        this.owner = owner;
        this.callback = callback;
        this.reporter = reporter;
    }

    @Override
    public final void onLoadFailed(String message) {
        this.callback.notifyMessage(message);
    }
}
