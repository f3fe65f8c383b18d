package app.ads2;

/** Runnable that loads a URL into the host's WebView. */
final class LoadUrlTask implements Runnable {
    private final WebViewInstreamAd host;
    private final String              url;

    LoadUrlTask(WebViewInstreamAd host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {
        host.webView.loadUrl(url);
    }
}
