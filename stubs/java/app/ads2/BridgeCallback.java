// Stand-in for the ad SDK's web view of a native ad: makes the ad's web
// view through the AdLoaderFactory on first use, and hears from OverlayHtmlHandler whether an
// overlay page it loaded has finished; the answer to that page is not in the first commit.
package app.ads2;

import android.view.View;

import java.util.Map;

public final class BridgeCallback {
    private final AdLoaderFactory factory;
    private AdWebView webView;

    public BridgeCallback(AdLoaderFactory factory) {
        this.factory = factory;
    }

    public final synchronized View getWebView() throws CacheException {
        if (this.webView == null) {
            this.webView = this.factory.createAdDefault(new AdSize());
        }
        return this.webView.getView();
    }

    final void onOverlayLoaded(Map map, boolean loaded) {
        AdLog.debug("Overlay page loaded: " + loaded);
    }
}
