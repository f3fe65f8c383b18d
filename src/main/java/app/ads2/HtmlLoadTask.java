/*
 * Runnable that, when run, loads the given HTML string into the owner's web view as UTF-8
 * text/html data.
 */
package app.ads2;

final class HtmlLoadTask implements Runnable {
    private final WebViewInstreamAd owner;
    private final String html;

    HtmlLoadTask(WebViewInstreamAd owner, String html) {
        this.owner = owner;
        this.html = html;
    }

    @Override
    public final void run() {
        this.owner.webView.loadData(this.html, "text/html", "UTF-8");
    }
}
