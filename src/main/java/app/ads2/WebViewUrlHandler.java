/*
 * Passes each URI it receives to the client of the given AdWebView.
 */
package app.ads2;

import android.net.Uri;

final class WebViewUrlHandler
implements UriListener {
    private final AdWebView webView;

    WebViewUrlHandler(AdWebView adWebView) {
        this.webView = adWebView;
    }

    @Override
    public final void onUri(Uri uri) {
        AdWebViewClient adWebViewClient = this.webView.getWebViewClient();
        // With no client attached, the URI is logged and dropped rather than queued.
        if (adWebViewClient == null) {
            AdLog.warn("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
            return;
        }
        adWebViewClient.dispatch(uri);
    }
}
