/*
 * Ties an AdWebView to context lifecycle callbacks, passing each callback on as one call to the
 * web view.
 */
package app.ads2;

import android.content.Context;

public final class AdViewLifecycle implements ContextLifecycleListener {
    private final AdWebView adWebView;

    AdViewLifecycle(AdWebView adWebView) {
        // When the webViewLifecycleEnabled flag is off, the view is dropped here, so every
        // callback below does nothing.
        this.adWebView = GlobalServices.getStorage().get(AdFlags.webViewLifecycleEnabled) ? adWebView : null;
    }

    @Override
    public final void onInitialize(Context context) {
        AdWebView webView = adWebView;
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void onRelease(Context context) {
        AdWebView webView = adWebView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public final void onRefresh(Context context) {
        AdWebView webView = adWebView;
        if (webView != null) {
            webView.onPause();
        }
    }
}
