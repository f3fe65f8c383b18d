// Stand-in for the ad SDK's task run after a web view ad's HTML load when the response asks for the test label: it makes the web view's call that AdLoader5's PlaybackTask makes in that case (cleanup).
package app.ads2;

final class LoadTasks implements Runnable {
    private final AdWebView webView;

    private LoadTasks(AdWebView webView) {
        this.webView = webView;
    }

    static Runnable forWebView(AdWebView webView) {
        return new LoadTasks(webView);
    }

    @Override
    public final void run() {
        webView.cleanup();
    }
}
