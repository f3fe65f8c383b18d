/*
 * Adapts an app.ads AdListener to the AdListenerStub2 callbacks by forwarding each lifecycle
 * callback, along with its error code where one exists, straight to the delegate on the calling
 * thread.
 */
package app.ads2;

import app.ads.AdError;
import app.ads.AdListener;

public final class DelegatingListener extends AdListenerStub2 {
    /**
     * Not null-checked, so a null delegate fails with NullPointerException on the first forwarded
     * callback.
     */
    private final AdListener delegate;

    public DelegatingListener(AdListener listener) {
        delegate = listener;
    }

    @Override
    public final void onAdOpened() {
        delegate.onAdOpened();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        delegate.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdLeftApplication() {
        delegate.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        delegate.onAdLoaded();
    }

    @Override
    public final void onAdImpression() {
        delegate.onAdImpression();
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        delegate.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoadWithInfo(ParcelableAdInfo errorInfo) {
        new AdError(errorInfo.code, errorInfo.text, errorInfo.extra);
    }
}
