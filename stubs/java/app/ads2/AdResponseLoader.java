package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for the ad SDK's server transaction handler: loads the server's answer for a request; AdResponseLoaderFunction wraps it.
public interface AdResponseLoader {
    ListenableFuture<FieldPair> load(AdResponseParcel request);

    /**
     * Loads an ad's HTML into its web view; the future completes with the web view once the page has
     * finished (InterstitialAdLoader waits on it before the ad is shown).
     */
    static ListenableFuture<AdWebView> load(AdWebView webView, String baseUrl, String html) {
        AdViewFuture future = AdViewFuture.create(webView);
        webView.getWebViewClient().setLoadListener(future::onPageLoaded);
        webView.loadHtml(baseUrl, html, null);
        return future;
    }
}
