/*
 * Runs JavaScript and HTML in a JavascriptEngineWebView and exposes it as an IAdWebView. The
 * constructor wires up the listener and the JS interface; calls that load content or run scripts
 * are posted to the background executor, while destroy and isDestroyed act on the calling thread.
 * Incoming messages go to the static helpers in JsDispatch, with this bridge passed as the source.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.JavascriptEngineWebView;

import java.util.Map;

import ads.search.AdServiceLocator;

import org.json.JSONObject;

public final class WebViewBridge extends EventDispatcher2<EventChannel> implements JsEventListener, IAdWebView {
    private final JavascriptEngineWebView webView;
    /**
     * Set through setWebViewClient; it is package-private, so other classes in the package can
     * read it.
     */
    Callback3 listener;

    public WebViewBridge(Context context, VersionInfo versionInfo) throws CacheException {
        try {
            this.webView = new JavascriptEngineWebView(context, new BridgeListener(this));
            // Marks the view as drawing nothing, so Android can skip its onDraw.
            this.webView.setWillNotDraw(true);
            // Page scripts reach JavascriptNotifier under the global name "GoogleJsInterface".
            this.webView.addJavascriptInterface(new JavascriptNotifier(this), "GoogleJsInterface");
            AdServiceLocator.getScreenState().setUserAgent(context, versionInfo.afmaVersion, this.webView.getSettings());
        } catch (Throwable e) {
            // Any Throwable, including errors from WebView creation, becomes a CacheException, so
            // callers handle one checked type.
            throw new CacheException("Init failed.", e);
        }
        // Runs only after construction succeeds, so a failed init never registers a half-built
        // bridge.
        super.setReference(this);
    }

    @Override
    public final void onMessage(String script) {
        ThreadPools.backgroundExecutor.execute(() -> WebViewBridge.this.webView.runScript(script));
    }

    @Override
    public final void onMessageJson(String name, JSONObject jSONObject) {
        JsDispatch.dispatchAfmaEvent(this, name, jSONObject);
    }

    @Override
    public final void sendMap(String name, Map map) {
        JsDispatch.dispatchMapEvent(this, name, map);
    }

    @Override
    public final void evaluateJs(String src) {
        // For example, a src of lib.js yields a blank page whose only content is a script tag
        // loading lib.js.
        loadUrl(String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head></html>", src));
    }

    @Override
    public final void loadUrl(String html) {
        // Despite its name, this loads the argument as inline HTML data, not as a URL.
        ThreadPools.backgroundExecutor.execute(() -> WebViewBridge.this.webView.loadData(html, "text/html", "UTF-8"));
    }

    @Override
    public final void onMessagePair(String name, String value) {
        JsDispatch.invokeJs(this, name, value);
    }

    @Override
    public final void onJsonMessage(String name, JSONObject jSONObject) {
        JsDispatch.emitJsonEvent(this, name, jSONObject);
    }

    @Override
    public final void loadData(String url) {
        // Despite its name, this navigates to the argument as a URL.
        ThreadPools.backgroundExecutor.execute(() -> WebViewBridge.this.webView.loadUrl(url));
    }

    @Override
    public final void destroy() {
        this.webView.destroy();
    }

    @Override
    public final boolean isDestroyed() {
        return this.webView.isDestroyed();
    }

    @Override
    public final RegistryApi getWebViewClient() {
        // A new HandlerRegistry is made on every call, so each call returns a different instance.
        return new HandlerRegistry(this);
    }

    @Override
    public final void setWebViewClient(Callback3 callback3) {
        this.listener = callback3;
    }
}
