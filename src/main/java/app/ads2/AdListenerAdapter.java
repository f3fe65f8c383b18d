/*
 * Adapts reward-event callbacks onto an ItemEventBroadcaster. Start is forwarded as onAdLoaded,
 * completion as onAdFailed, and a reward as an app event that carries a type string, an amount and
 * two strings taken from the ad response at construction.
 */
package app.ads2;

public final class AdListenerAdapter implements RewardEventListener {
    private final ItemEventBroadcaster adListener;
    private final RewardInfo reward;
    private final String adUnitId;
    private final String requestId;

    public AdListenerAdapter(ItemEventBroadcaster adListener2, AdResponse2 adResponseInfoParcel) {
        this.adListener = adListener2;
        // A reward present in the ad response here overrides any reward later passed to
        // onRewarded.
        this.reward = adResponseInfoParcel.rewards;
        this.adUnitId = adResponseInfoParcel.transactionId;
        this.requestId = adResponseInfoParcel.validFromTimestamp;
    }

    @Override
    public final void onStarted() {
        this.adListener.onAdLoaded();
    }

    @Override
    public final void onCompleted() {
        this.adListener.onAdFailed();
    }

    @Override
    public final void onRewarded(RewardInfo offlineUtilsParcel) {
        // Defaults for when neither reward exists: a null argument with no response reward
        // forwards ("", 1).
        int i = 1;
        String str = "";
        // The reward from the ad response takes precedence over the one passed in
        if (this.reward != null) {
            offlineUtilsParcel = this.reward;
        }
        if (offlineUtilsParcel != null) {
            str = offlineUtilsParcel.type;
            i = offlineUtilsParcel.amount;
        }
        this.adListener.onAppEvent(new StringIntPair(str, i), this.adUnitId, this.requestId);
    }
}
