/*
 * Adapts rewarded-video callbacks onto an AdEventListener, sending each incoming callback to
 * exactly one listener method.
 */
package app.ads2;

import app.callback2.AdEventListener;

public final class ListenerForwarder extends RewardedVideoListenerStub {
    /**
     * May be null. Each callback copies it to a local and does nothing when it is null.
     */
    private AdEventListener listener;

    public ListenerForwarder(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompleted() {
        AdEventListener l = this.listener;
        if (l != null) l.onAdLoaded();
    }

    @Override
    public final void onStarted() {
        AdEventListener l = this.listener;
        if (l != null) l.onAdOpened();
    }

    @Override
    public final void onOpened() {
        AdEventListener l = this.listener;
        if (l != null) l.onAdClosed();
    }

    @Override
    public final void onLoaded() {
        AdEventListener l = this.listener;
        if (l != null) l.onAdClicked();
    }

    @Override
    public final void onClosed() {
        AdEventListener l = this.listener;
        if (l != null) l.onAdImpression();
    }

    @Override
    public final void onLeftApplication() {
        AdEventListener l = this.listener;
        if (l != null) l.onAdLeftApplication();
    }

    @Override
    public final void onRewarded(RewardItem reward) {
        AdEventListener l = this.listener;
        // The reward item is wrapped in an ErrorWrapper before it is passed on.
        if (l != null) l.onAdFailedToLoad(new ErrorWrapper(reward));
    }

    @Override
    public final void onFailedToLoad(int code) {
        AdEventListener l = this.listener;
        // The integer code passes through unchanged.
        if (l != null) l.onAdError(code);
    }
}
