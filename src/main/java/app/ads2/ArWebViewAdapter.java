/*
 * Adapts a WebView into a WebViewLayout and forwards page events and HTML loads to it. attach must
 * run first and succeed: every later call checks the arWebView field, and that field is set only
 * when the WebViewLayout constructor does not throw.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

public final class ArWebViewAdapter implements WebPageListener {
    private WebViewLayout arWebView;

    @Override
    public final void attach(Activity activity, WebView webView) {
        try {
            // A RuntimeException leaves the field untouched, so after a first failed attach it
            // stays null and the other methods fall back to their null branches.
            this.arWebView = new WebViewLayout(activity, webView);
        } catch (RuntimeException e) {
            String message = String.valueOf(e);
            // The capacity of 46 is the exact length of the literal prefix, so the builder needs
            // no resize for the appended message.
            AdLog.warn(new StringBuilder(message.length() + 46).append(" Failed to initialize the internal ArWebView: ").append(message).toString());
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (this.arWebView != null) {
            WebViewLayout.loadWebViewContent(webView, str, bitmap);
        }
    }

    @Override
    public final void onMessage(String str, String str2) {
        if (this.arWebView == null) {
            AdLog.warn("ArWebView is not initialized.");
        } else {
            // str is the base URL and str2 the HTML body.
            WebViewLayout.getWebView().loadDataWithBaseURL(str, str2, "text/html", "UTF-8", null);
        }
    }

    @Override
    public final View getView() {
        return this.arWebView;
    }

    @Override
    public final WebView getWebView() {
        if (this.arWebView == null) {
            return null;
        }
        return WebViewLayout.getWebView();
    }
}
