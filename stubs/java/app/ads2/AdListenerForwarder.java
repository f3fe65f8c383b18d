// Stand-in for the ad SDK's native loader listener forwarder: holds the
// publisher's ad listener and the format's listeners; the native loader registers it for each kind
// of ad event it hands out, and every event is passed on to the publisher's listener.
package app.ads2;

import java.util.concurrent.atomic.AtomicReference;

import app.ads.AdListener;

public final class AdListenerForwarder extends AdListener implements ErrorCodeListener, EventListener3 {
    private final AdFormatConfig formatConfig;
    private final AtomicReference<IAdCallbackListener> adListener = new AtomicReference<>();

    public AdListenerForwarder(AdFormatConfig formatConfig) {
        this.formatConfig = formatConfig;
    }

    public final void setAdListener(IAdCallbackListener listener) {
        this.adListener.set(listener);
    }

    public final AdListenerForwarder getAdListener() {
        return this;
    }

    public final AdListenerForwarder getFailureListener() {
        return this;
    }

    public final AdListenerForwarder getClickListener() {
        return this;
    }

    public final AdListenerForwarder getImpressionListener() {
        return this;
    }

    public final AdListenerForwarder getAppEventListener() {
        return this;
    }

    public final PolicySpec getRendererListener() {
        return new PolicySpec(this.formatConfig);
    }

    public final AdListenerForwarder getListener() {
        return this;
    }

    @Override
    public final void onErrorCode(int code) {
        onAdFailedToLoad(code);
    }

    @Override
    public final void onEvent2() {
        onAdImpression();
    }

    @Override
    public final void onAdClicked() {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onAdOpened() {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onAdImpression() {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onAdLeftApplication() {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdLeftApplication();
        }
    }

    @Override
    public final void onAdLoaded() {
        IAdCallbackListener listener = adListener.get();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
