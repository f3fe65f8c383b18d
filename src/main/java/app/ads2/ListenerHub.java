/*
 * Bridges several ad listener interfaces onto an AdRequestTiming recorder. An event records a
 * click, a load records a successful load, and completion records an impression. Rewarded-video
 * completion records a click end, and a field pair records a response time from the injected
 * clock. recordRequest and getSequenceNumber pass straight through, and the remaining callbacks
 * are empty.
 */
package app.ads2;

import com.google.android.gms.common.util.Clock;

public final class ListenerHub implements Item, AdLifecycleListener2, AdStateListener, Callback6, Listener2 {
    private final Clock config;
    private final AdRequestTiming controller;

    public ListenerHub(Clock timeSource, AdRequestTiming adRequestTiming) {
        this.config = timeSource;
        this.controller = adRequestTiming;
    }

    public final void recordRequest(AdRequestParcel adRequestParcel) {
        this.controller.recordRequest(adRequestParcel);
    }

    public final String getSequenceNumber() {
        return this.controller.getSequenceNumber();
    }

    @Override
    public final void onRewarded(RewardItem adFailure, String str, String str2) {
    }

    @Override
    public final void onEvent() {
        this.controller.recordClick();
    }

    @Override
    public final void onAdResponse(AdResponseParcel adResponseParcel) {
    }

    @Override
    public final void onAdLoaded() {
        // Only successful loads are recorded here; onRewarded records nothing.
        this.controller.recordLoad(true);
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onFieldPair(FieldPair fieldPair) {
        // The response time is the clock reading when the field pair arrives, not a time carried
        // inside the pair.
        this.controller.setResponseTime(this.config.currentTimeMillis());
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }

    @Override
    public final void onCompleted() {
        this.controller.recordImpression();
    }

    @Override
    public final void onRewardedVideoCompleted() {
        this.controller.recordClickEnd();
    }
}
