package app.ads2;

// Stand-in for the ad SDK's web view video controller source: an HTML
// banner's view module takes its video controller from the ad web view.
final class WebViewListeners {
    static VideoControllerProvider create(AdWebView webView) {
        return webView::getController;
    }
}
