/*
 * RelativeLayout subclass that ignores its WebView argument. loadWebViewContent does nothing, and
 * getWebView always returns null, so callers must handle a null WebView.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Empty placeholder layout; its methods do nothing.
 */
public final class WebViewLayout extends RelativeLayout {
    public WebViewLayout(Context context, WebView webView) {
        super(context);
    }

    public static void loadWebViewContent(WebView webView, String anchorSelector, Bitmap screenshot) {}

    public static WebView getWebView() {
        return null;
    }
}
