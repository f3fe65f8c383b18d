/*
 * Runnable that loads the stored HTML string into the holder's WebView as UTF-8 text/html data
 * when run.
 */
package app.ads2;

final class WebViewLoader implements Runnable {

    private final WebViewInstreamAd webViewHolder;
    private final String html;

    WebViewLoader(WebViewInstreamAd webViewInstreamAd, String html) {
        this.webViewHolder = webViewInstreamAd;
        this.html = html;
    }

    @Override
    public final void run() {
        webViewHolder.webView.loadData(this.html, "text/html", "UTF-8");
    }
}
