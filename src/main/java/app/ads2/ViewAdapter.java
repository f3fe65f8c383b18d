/*
 * Adapter over one rendered ad view: it holds the view, an optional AdWebView and fixed size and
 * state flags, and reports web view state by asking the AdWebView each time rather than caching
 * it.
 */
package app.ads2;

import android.view.View;

public final class ViewAdapter extends BaseAdapter {
    private final View view;
    private final AdWebView webView;
    private final AdSizeInfo adView;
    private final int width;
    private final boolean clickable;
    private final boolean visible;
    private final AdClosedLogger adClosedLogger;
    /**
     * The one mutable field; null until setCallback is called.
     */
    private CallbackInterface2 callback;

    ViewAdapter(ComponentHolder2 componentHolder, View view, AdWebView webView, AdSizeInfo adView, int width,
                boolean clickable, boolean visible, AdClosedLogger logger) {
        super(componentHolder);
        this.view = view;
        this.webView = webView;
        this.adView = adView;
        this.width = width;
        this.clickable = clickable;
        this.visible = visible;
        this.adClosedLogger = logger;
    }

    /**
     * True only when the web view and its client both exist and the client reports interstitial; a
     * null at either step gives false.
     */
    public final boolean isAdOpen() {
        AdWebView webView = this.webView;
        return webView != null && webView.getWebViewClient() != null
                && this.webView.getWebViewClient().isInterstitial();
    }

    /**
     * Without a web view the change is dropped.
     */
    public final void notifyChange(StartupCallback change) {
        AdWebView webView = this.webView;
        if (webView != null) {
            webView.applyChange(change);
        }
    }

    public final void setCallback(CallbackInterface2 callback) {
        this.callback = callback;
    }

    public final int getWidth() {
        return this.width;
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final View getView() {
        return this.view;
    }

    public final AdSizeInfo getSizeInfo() {
        // The first matching size from the ad response is picked, with adView as the other input.
        return AdSizeUtil.pickFirst(this.holder.adResponse.adSizes, this.adView);
    }

    /**
     * A null web view counts as not ready.
     */
    public final boolean isReady() {
        AdWebView webView = this.webView;
        return webView != null && webView.isReadyForDisplay();
    }

    public final CallbackInterface2 getCallback() {
        return this.callback;
    }

    /**
     * Nothing is stored; the duration goes straight to the close logger.
     */
    public final void setDuration(long duration) {
        this.adClosedLogger.logAdClosed(duration);
    }
}
