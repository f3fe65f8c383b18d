package app.ads2;

// Stand-in for the ad SDK's banner failure listener: destroys the banner's
// ad web view when the ad fails.
final class WebViewDestroyListener implements ErrorCodeListener {
    private final AdWebView webView;

    WebViewDestroyListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onErrorCode(int code) {
        webView.destroy();
    }
}
