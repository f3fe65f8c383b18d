// Stand-in for the ad SDK's ad web view client (the first commit also
// names it LayoutTraverser): the WebViewClient of an AdWebView. A finished page is reported to the
// load and complete listeners; the SDK's handling of the page's messages, clicks, views and
// visibility is not in the first commit, so those calls do nothing and requests load as the
// WebView loads them.
package app.ads2;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;

import ads.overlay.OverlayActionListener;

public class AdWebViewClient extends WebViewClient {
    public final AdWebView webView;
    private final boolean interstitial;
    private Object clickHandler;
    private BooleanCallback loadListener;
    private Executable completeListener;

    public AdWebViewClient(AdWebView webView, com.google.android.gms.internal.ads.od config, boolean interstitial) {
        this.webView = webView;
        this.interstitial = interstitial;
    }

    public final void configure(Object adClickListener, AdEventListener2 eventListener, Object overlayListener,
            KeyValueCallback keyValueCallback, OverlayActionListener overlayActionListener, boolean enabled,
            Object gmsgHandler, Object clickHandler, Object purchaseListener, Object sessionListener) {
        this.clickHandler = clickHandler;
    }

    public final Object getClickHandler() {
        return this.clickHandler;
    }

    public final boolean isInterstitial() {
        return this.interstitial;
    }

    public final void setLoadListener(BooleanCallback listener) {
        this.loadListener = listener;
    }

    public final void setVisibilityListener(BooleanCallback3 listener) {
    }

    public final void addCompleteListener(Executable listener) {
        this.completeListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.loadListener != null) {
            this.loadListener.onResult(true);
        }
        if (this.completeListener != null) {
            this.completeListener.execute();
        }
    }

    public final void dispatch(Uri uri) {
    }

    public final void traverse(Map result, List items, String key) {
    }

    public final void traverse(View view, AdWebViewBridge bridge, int depth) {
    }

    protected final WebResourceResponse interceptRequest(WebView view, String url, Map<String, String> headers) {
        return null;
    }
}
