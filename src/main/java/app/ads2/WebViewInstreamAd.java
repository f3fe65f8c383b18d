/*
 * Bridges JavaScript messaging and page loading to a hidden ad web view built in the constructor.
 * onMessage and the three load methods go through runOnMainThread, which runs the work inline on
 * the main thread and otherwise posts it to the main handler. Event sending goes through
 * JsDispatch with this object as the target. Listeners are wrapped in OwnedListener when added and
 * matched by SameOwnerPredicate when removed. destroy, isDestroyed and setWebViewClient delegate
 * straight to the wrapped view.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdWebViewFactory;

import java.util.Map;

import ads.search.AdServiceLocator;
import ads.search.SignalComponents;

import org.json.JSONObject;

/**
 * Wrapper around a hidden {@link AdWebView} used for the in-stream ad flow.
 */
public final class WebViewInstreamAd implements JsEventListener, IAdWebView {

    /** The Android context. */
    private final Context context;

    /** The underlying {@link AdWebView} this class wraps. */
    final AdWebView webView;

    public WebViewInstreamAd(
            Context context,
            VersionInfo versionInfo,
            AdConfig config,
            SignalComponents signals)
            throws CacheException {
        this.context = context;
        // Called only for its side effect; the result is discarded.
        AdServiceLocator.getWebViewFactory();
        // Built with default view info, default od settings and null for the optional arguments.
        // The CacheException declared on the constructor leaves through here.
        this.webView =
                AdWebViewFactory.newAdWebView(
                        context,
                        AdWebViewInfo.getDefault(),
                        "",
                        false,
                        false,
                        config,
                        versionInfo,
                        null,
                        null,
                        null,
                        com.google.android.gms.internal.ads.od.getDefault(),
                        null,
                        false);
        // setWillNotDraw(true) lets the framework skip drawing for this view.
        this.webView.getView().setWillNotDraw(true);
    }

    private static void runOnMainThread(Runnable action) {
        GlobalServices.getAppSettings();
        // On the main thread the action runs before this method returns; from any other thread it
        // is posted and runs later, after the caller has moved on.
        if (AdUtils.isMainThread()) {
            action.run();
        } else {
            ScreenState.mainHandler.post(action);
        }
    }

    @Override
    public final void onMessage(String message) {
        runOnMainThread(
                () -> this.webView.onMessage(message));
    }

    @Override
    public final void onMessageJson(String name, JSONObject json) {
        JsDispatch.dispatchAfmaEvent(this, name, json);
    }

    @Override
    public final void addListener(String name, EventListener2<? super EventChannel> listener) {
        this.webView.addListener(name, new OwnedListener(this, listener));
    }

    @Override
    public final void removeListener(String name, EventListener2<? super EventChannel> listener) {
        // Removal matches with a predicate rather than by object, because addListener registered a
        // new OwnedListener that the caller never holds.
        this.webView.unregisterHandler(name, new SameOwnerPredicate(listener));
    }

    @Override
    public final void sendMap(String name, Map map) {
        JsDispatch.dispatchMapEvent(this, name, map);
    }

    @Override
    public final void evaluateJs(String src) {
        // The src value becomes the script tag's src attribute in an otherwise empty page, so
        // evaluating means loading that page and its script.
        String html =
                String.format(
                        "<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>",
                        src);
        runOnMainThread(new WebViewLoader(this, html));
    }

    @Override
    public final void loadUrl(String url) {
        runOnMainThread(new HtmlLoadTask(this, url));
    }

    @Override
    public final void onMessagePair(String name, String value) {
        JsDispatch.invokeJs(this, name, value);
    }

    @Override
    public final void onJsonMessage(String name, JSONObject json) {
        JsDispatch.emitJsonEvent(this, name, json);
    }

    @Override
    public final void loadData(String html) {
        runOnMainThread(new LoadUrlTask(this, html));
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
        // Each call creates a new HandlerRegistry over this object.
        return new HandlerRegistry(this);
    }

    @Override
    public final void setWebViewClient(Callback3 client) {
        AdWebViewClient delegate = this.webView.getWebViewClient();
        // The client is wrapped and added as a completion listener on the view's existing client,
        // rather than replacing that client.
        delegate.addCompleteListener(DelegateRunnable.wrap(client));
    }
}
