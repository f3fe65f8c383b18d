/*
 * Wraps IAdWebView.destroy in a Runnable, built only through create because the constructor is
 * private, so the destroy runs on whichever thread runs the task.
 */
package app.ads2;

final class DestroyTask implements Runnable {
    private final IAdWebView webView;

    private DestroyTask(IAdWebView iAdWebView) {
        this.webView = iAdWebView;
    }

    static Runnable create(IAdWebView iAdWebView) {
        return new DestroyTask(iAdWebView);
    }

    @Override
    public final void run() {
        this.webView.destroy();
    }
}
