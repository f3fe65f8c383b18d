/*
 * AdListener that forwards five callbacks to a replaceable delegate and drops them while no
 * delegate is set. Every forward and setDelegate hold the same lock, so swapping the delegate
 * cannot interleave with a callback in progress.
 */
package app.ads2;

import app.ads.AdListener;

public class DelegatingAdListener extends AdListener {
    private AdListener delegate;
    /**
     * Private lock object, so outside code that synchronizes on the listener does not block these
     * methods.
     */
    private final Object lock = new Object();

    @Override
    public void onAdClosed() {
        synchronized (this.lock) {
            // The delegate is called while the lock is held. A setDelegate call from another
            // thread therefore waits until the callback returns, and a delegate that blocks also
            // stalls replacement.
            AdListener adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        synchronized (this.lock) {
            AdListener adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onAdFailedToLoad(errorCode);
            }
        }
    }

    @Override
    public void onAdImpression() {
        synchronized (this.lock) {
            AdListener adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onAdImpression();
            }
        }
    }

    @Override
    public void onAdLeftApplication() {
        synchronized (this.lock) {
            AdListener adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onAdLeftApplication();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        synchronized (this.lock) {
            AdListener adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onAdLoaded();
            }
        }
    }

    /**
     * Passing null stops forwarding; later callbacks become no-ops.
     */
    public final void setDelegate(AdListener adCallback) {
        synchronized (this.lock) {
            this.delegate = adCallback;
        }
    }
}
