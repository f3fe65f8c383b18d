// Stand-in for the ad SDK's page-load future of a web view: completes
// with its web view once the page has loaded, or fails when it did not.
package app.ads2;

public final class AdViewFuture extends RequestHandle<AdWebView> {
    private final AdWebView webView;

    private AdViewFuture(AdWebView webView) {
        this.webView = webView;
    }

    public static AdViewFuture create(AdWebView webView) {
        return new AdViewFuture(webView);
    }

    public final void onPageLoaded(boolean loaded) {
        if (loaded) {
            set(this.webView);
        } else {
            setException(new Exception("Failed to load the web view's page."));
        }
    }
}
