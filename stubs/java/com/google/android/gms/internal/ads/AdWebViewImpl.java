// Stand-in for the ad SDK's ad web view: what WebViewSupplier builds with
// newInstance and wraps in a DefaultAdView. It holds an android WebView on a context that can be
// swapped, keeps what it is built with and what its callers set, sends scripts and events to the
// page through the first commit's JsDispatch, and keeps the page's event listeners by event name
// in the first commit's EventDispatcher2.
// The SDK's rules for the page's close, back and visibility signals are not in the first commit.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.dynamic.IObjectWrapper;

import org.json.JSONObject;

import java.util.Map;

import ads.overlay.AdOverlayActivity;
import ads.search.SignalComponents;
import ads.search.SignalLifecycleListener;
import app.ads2.AdConfig;
import app.ads2.AdResizer;
import app.ads2.AdTimingRecorder;
import app.ads2.AdWebView;
import app.ads2.AdWebViewClient;
import app.ads2.AdWebViewInfo;
import app.ads2.Callback3;
import app.ads2.EventChannel;
import app.ads2.EventDispatcher2;
import app.ads2.EventListener2;
import app.ads2.FlagStore;
import app.ads2.IVideoController;
import app.ads2.JsDispatch;
import app.ads2.JsEventListener;
import app.ads2.PlaybackState;
import app.ads2.StartupCallback;
import app.ads2.TimestampedNode;
import app.ads2.TouchListener;
import app.ads2.TouchTracker;
import app.ads2.UpdateCallback2;
import app.ads2.VersionInfo;
import app.ads2.WebPageListener;
import app.ads2.WebViewEventHandler;

final class AdWebViewImpl extends EventDispatcher2<EventChannel> implements AdWebView, JsEventListener {
    private final MutableContextWrapper context;
    private final WebView webView;
    private AdWebViewInfo webViewInfo;
    private final String requestId;
    private final boolean fullScreen;
    private final AdConfig adConfig;
    private final VersionInfo versionInfo;
    private final SignalComponents signalComponents;
    private final FlagStore metrics;
    private final TimestampedNode startTick;
    private AdResizer positionTracker;
    private AdWebViewClient webViewClient;
    private AdOverlayActivity overlay;
    private AdOverlayActivity expandedOverlay;
    private IObjectWrapper viewWrapper;
    private TouchListener touchListener;
    private boolean overlayMode;
    private boolean customClose;
    private boolean ready;
    private boolean destroyed;

    private AdWebViewImpl(Context context, AdWebViewInfo webViewInfo, String requestId, boolean fullScreen, boolean overlayMode,
            AdConfig adConfig, VersionInfo versionInfo, AdTimingRecorder timing, SignalComponents signalComponents) {
        this.context = new MutableContextWrapper(context);
        this.webView = new WebView(this.context);
        this.webViewInfo = webViewInfo;
        this.requestId = requestId;
        this.fullScreen = fullScreen;
        this.overlayMode = overlayMode;
        this.adConfig = adConfig;
        this.versionInfo = versionInfo;
        this.signalComponents = signalComponents;
        this.metrics = new FlagStore(timing);
        this.startTick = timing == null ? null : timing.newEvent(SystemClock.elapsedRealtime());
    }

    static AdWebView newInstance(Context context, AdWebViewInfo webViewInfo, String requestId, boolean fullScreen,
            boolean overlayMode, AdConfig adConfig, VersionInfo versionInfo, AdTimingRecorder timing,
            SignalLifecycleListener lifecycle, SignalComponents signalComponents, od options, WebPageListener pageListener,
            boolean isTestMode) {
        return new AdWebViewImpl(context, webViewInfo, requestId, fullScreen, overlayMode, adConfig, versionInfo, timing,
                signalComponents);
    }

    @Override
    public View getView() {
        return this.webView;
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Activity getActivity() {
        Context base = this.context.getBaseContext();
        return base instanceof Activity ? (Activity) base : null;
    }

    @Override
    public void setContext(Context context) {
        this.context.setBaseContext(context);
    }

    @Override
    public synchronized void destroy() {
        if (!this.destroyed) {
            this.destroyed = true;
            this.webView.destroy();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public synchronized boolean isDestroyed() {
        return this.destroyed;
    }

    @Override
    public boolean isDestroyDelayed() {
        return false;
    }

    @Override
    public void onPause() {
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
    }

    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        this.webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadHtml(String baseUrl, String html, String historyUrl) {
        this.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", historyUrl);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof AdWebViewClient) {
            this.webViewClient = (AdWebViewClient) client;
        }
        this.webView.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.webView.setWebChromeClient(client);
    }

    @Override
    public AdWebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    @Override
    public void unregisterHandler(String event, Predicate<EventListener2<? super EventChannel>> predicate) {
        removeListenersMatching(event, predicate);
    }

    @Override
    public void onMessage(String script) {
        this.webView.evaluateJavascript(script, null);
    }

    @Override
    public void onMessageJson(String name, JSONObject json) {
        JsDispatch.dispatchAfmaEvent(this, name, json);
    }

    @Override
    public void sendMap(String name, Map map) {
        JsDispatch.dispatchMapEvent(this, name, map);
    }

    @Override
    public void onJsonMessage(String name, JSONObject json) {
        JsDispatch.emitJsonEvent(this, name, json);
    }

    @Override
    public void onMessagePair(String name, String json) {
        JsDispatch.invokeJs(this, name, json);
    }

    @Override
    public void postMessage(String name, Map<String, ?> params) {
        JsDispatch.dispatchMapEvent(this, name, params);
    }

    @Override
    public AdConfig getAdConfig() {
        return this.adConfig;
    }

    @Override
    public synchronized AdWebViewInfo getWebViewInfo() {
        return this.webViewInfo;
    }

    @Override
    public synchronized void setWebViewInfo(AdWebViewInfo info) {
        this.webViewInfo = info;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return this.versionInfo;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public SignalComponents getSignalComponents() {
        return this.signalComponents;
    }

    @Override
    public Callback3 getCallback() {
        return null;
    }

    @Override
    public IVideoController getController() {
        return null;
    }

    @Override
    public WebViewEventHandler getEventHandler() {
        return null;
    }

    @Override
    public synchronized TouchListener getTouchListener() {
        return this.touchListener;
    }

    @Override
    public synchronized AdOverlayActivity getOverlay() {
        return this.overlay;
    }

    @Override
    public synchronized void setAdOverlay(AdOverlayActivity overlay) {
        this.overlay = overlay;
    }

    @Override
    public synchronized AdOverlayActivity getExpandedOverlay() {
        return this.expandedOverlay;
    }

    @Override
    public synchronized void setOpenedOverlay(AdOverlayActivity overlay) {
        this.expandedOverlay = overlay;
    }

    @Override
    public TouchTracker getOverlayHandle() {
        return null;
    }

    @Override
    public synchronized AdResizer getPositionTracker() {
        if (this.positionTracker == null) {
            this.positionTracker = new AdResizer(this, null);
        }
        return this.positionTracker;
    }

    @Override
    public void prepareForOverlay(ViewGroup container, Activity activity, String baseUrl, String html) {
        setContext(activity);
        if (html != null) {
            loadHtml(baseUrl, html, null);
        }
    }

    @Override
    public synchronized IObjectWrapper getViewWrapper() {
        return this.viewWrapper;
    }

    @Override
    public synchronized void setSessionWrapper(IObjectWrapper wrapper) {
        this.viewWrapper = wrapper;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isExpanded() {
        return this.fullScreen;
    }

    @Override
    public synchronized boolean isReadyForDisplay() {
        return this.ready;
    }

    @Override
    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public synchronized boolean usesCustomClose() {
        return this.customClose;
    }

    @Override
    public synchronized void setCustomClose(boolean customClose) {
        this.customClose = customClose;
    }

    @Override
    public synchronized boolean supportsOverlay() {
        return this.overlayMode;
    }

    @Override
    public synchronized void setOverlayMode(boolean overlayMode) {
        this.overlayMode = overlayMode;
    }

    @Override
    public void makeTransparent() {
        this.webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void notifyShown() {
    }

    @Override
    public void onContentLoaded() {
    }

    @Override
    public void notifyComplete() {
    }

    @Override
    public void notifyEnded() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void updateVisibility() {
    }

    @Override
    public void setAnalyticsLoggingEnabled(boolean enabled) {
    }

    @Override
    public void setDetached(boolean detached) {
    }

    @Override
    public void setExitReason(int reason) {
    }

    @Override
    public void setUnderlayAttached(boolean attached) {
    }

    @Override
    public synchronized void setViewHandler(TouchListener handler) {
        this.touchListener = handler;
    }

    @Override
    public void addUpdateCallback(UpdateCallback2 callback) {
    }

    @Override
    public void applyChange(StartupCallback callback) {
    }

    @Override
    public FlagStore getMetrics() {
        return this.metrics;
    }

    @Override
    public TimestampedNode getStartTick() {
        return this.startTick;
    }

    @Override
    public PlaybackState getPlaybackState() {
        return () -> false;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        this.webView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getWidth() {
        return this.webView.getWidth();
    }

    @Override
    public int getHeight() {
        return this.webView.getHeight();
    }

    @Override
    public void getLocationOnScreen(int[] location) {
        this.webView.getLocationOnScreen(location);
    }

    @Override
    public ViewParent getParent() {
        return this.webView.getParent();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.webView.getLayoutParams();
    }
}
