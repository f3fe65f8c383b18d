/*
 * WebView listener that forwards page events to a WebViewBridge. URL checks for loads and
 * overrides go to bridge.accepts. A finished page triggers the bridge's completion listener.
 */
package app.ads2;

import com.google.android.gms.internal.ads.JavascriptEngineWebViewListener;

final class BridgeListener extends JavascriptEngineWebViewListener {
    private final WebViewBridge bridge;

    BridgeListener(WebViewBridge webViewBridge) {
        this.bridge = webViewBridge;
    }

    @Override
    public final void onPageFinished(AdRequestInfo event) {
        // The bridge listener may be unset, so onComplete is called only when one is present.
        if (bridge.listener != null) {
            bridge.listener.onComplete();
        }
    }

    @Override
    public final void onLoadResource(AdRequestInfo event) {
        // accepts is called for its effect and its result is dropped. In shouldOverrideUrlLoading
        // the same result becomes the return value.
        bridge.accepts(event.url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(AdRequestInfo event) {
        return bridge.accepts(event.url);
    }
}
