/*
 * Runnable that destroys the given ad web view when run; instances come only from create, which
 * returns a plain Runnable.
 */
package app.ads2;

final class DestroyRunnable implements Runnable {
    private final IAdWebView webView;

    private DestroyRunnable(IAdWebView iAdWebView) {
        this.webView = iAdWebView;
    }

    static Runnable create(IAdWebView iAdWebView) {
        return new DestroyRunnable(iAdWebView);
    }

    @Override
    public final void run() {
        this.webView.destroy();
    }
}
