// Stand-in for the ad SDK's ad web view wrapper: WebViewSupplier wraps the
// built web view in it. What the wrapper adds to the view is not in the first commit, so every call
// goes to the wrapped view.
package adsupport;

import android.app.Activity;
import android.content.Context;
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
import app.ads2.AdConfig;
import app.ads2.AdResizer;
import app.ads2.AdWebView;
import app.ads2.AdWebViewClient;
import app.ads2.AdWebViewInfo;
import app.ads2.Callback3;
import app.ads2.EventChannel;
import app.ads2.EventListener2;
import app.ads2.FlagStore;
import app.ads2.IVideoController;
import app.ads2.PlaybackState;
import app.ads2.StartupCallback;
import app.ads2.TimestampedNode;
import app.ads2.TouchListener;
import app.ads2.TouchTracker;
import app.ads2.UpdateCallback2;
import app.ads2.VersionInfo;
import app.ads2.WebViewEventHandler;

public final class DefaultAdView implements AdWebView {
    private final AdWebView view;

    public DefaultAdView(AdWebView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return this.view.getView();
    }

    @Override
    public WebView getWebView() {
        return this.view.getWebView();
    }

    @Override
    public View getVideoView() {
        return this.view.getVideoView();
    }

    @Override
    public Context getContext() {
        return this.view.getContext();
    }

    @Override
    public Activity getActivity() {
        return this.view.getActivity();
    }

    @Override
    public void setContext(Context context) {
        this.view.setContext(context);
    }

    @Override
    public void destroy() {
        this.view.destroy();
    }

    @Override
    public void release() {
        this.view.release();
    }

    @Override
    public boolean isDestroyed() {
        return this.view.isDestroyed();
    }

    @Override
    public boolean isDestroyDelayed() {
        return this.view.isDestroyDelayed();
    }

    @Override
    public void onPause() {
        this.view.onPause();
    }

    @Override
    public void onResume() {
        this.view.onResume();
    }

    @Override
    public void loadUrl(String url) {
        this.view.loadUrl(url);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        this.view.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadHtml(String baseUrl, String html, String historyUrl) {
        this.view.loadHtml(baseUrl, html, historyUrl);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.view.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.view.setWebChromeClient(client);
    }

    @Override
    public AdWebViewClient getWebViewClient() {
        return this.view.getWebViewClient();
    }

    @Override
    public void addListener(String event, EventListener2<? super EventChannel> listener) {
        this.view.addListener(event, listener);
    }

    @Override
    public void removeListener(String event, EventListener2<? super EventChannel> listener) {
        this.view.removeListener(event, listener);
    }

    @Override
    public void unregisterHandler(String event, Predicate<EventListener2<? super EventChannel>> predicate) {
        this.view.unregisterHandler(event, predicate);
    }

    @Override
    public void onMessage(String script) {
        this.view.onMessage(script);
    }

    @Override
    public void onMessageJson(String name, JSONObject json) {
        this.view.onMessageJson(name, json);
    }

    @Override
    public void sendMap(String name, Map map) {
        this.view.sendMap(name, map);
    }

    @Override
    public void onJsonMessage(String name, JSONObject json) {
        this.view.onJsonMessage(name, json);
    }

    @Override
    public void postMessage(String name, Map<String, ?> params) {
        this.view.postMessage(name, params);
    }

    @Override
    public AdConfig getAdConfig() {
        return this.view.getAdConfig();
    }

    @Override
    public AdWebViewInfo getWebViewInfo() {
        return this.view.getWebViewInfo();
    }

    @Override
    public void setWebViewInfo(AdWebViewInfo info) {
        this.view.setWebViewInfo(info);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return this.view.getVersionInfo();
    }

    @Override
    public String getRequestId() {
        return this.view.getRequestId();
    }

    @Override
    public SignalComponents getSignalComponents() {
        return this.view.getSignalComponents();
    }

    @Override
    public Callback3 getCallback() {
        return this.view.getCallback();
    }

    @Override
    public IVideoController getController() {
        return this.view.getController();
    }

    @Override
    public WebViewEventHandler getEventHandler() {
        return this.view.getEventHandler();
    }

    @Override
    public TouchListener getTouchListener() {
        return this.view.getTouchListener();
    }

    @Override
    public AdOverlayActivity getOverlay() {
        return this.view.getOverlay();
    }

    @Override
    public void setAdOverlay(AdOverlayActivity overlay) {
        this.view.setAdOverlay(overlay);
    }

    @Override
    public AdOverlayActivity getExpandedOverlay() {
        return this.view.getExpandedOverlay();
    }

    @Override
    public void setOpenedOverlay(AdOverlayActivity overlay) {
        this.view.setOpenedOverlay(overlay);
    }

    @Override
    public TouchTracker getOverlayHandle() {
        return this.view.getOverlayHandle();
    }

    @Override
    public AdResizer getPositionTracker() {
        return this.view.getPositionTracker();
    }

    @Override
    public void prepareForOverlay(ViewGroup container, Activity activity, String baseUrl, String html) {
        this.view.prepareForOverlay(container, activity, baseUrl, html);
    }

    @Override
    public IObjectWrapper getViewWrapper() {
        return this.view.getViewWrapper();
    }

    @Override
    public void setSessionWrapper(IObjectWrapper wrapper) {
        this.view.setSessionWrapper(wrapper);
    }

    @Override
    public boolean isBackAllowed() {
        return this.view.isBackAllowed();
    }

    @Override
    public boolean isExpanded() {
        return this.view.isExpanded();
    }

    @Override
    public boolean isReadyForDisplay() {
        return this.view.isReadyForDisplay();
    }

    @Override
    public void setReady(boolean ready) {
        this.view.setReady(ready);
    }

    @Override
    public boolean usesCustomClose() {
        return this.view.usesCustomClose();
    }

    @Override
    public void setCustomClose(boolean customClose) {
        this.view.setCustomClose(customClose);
    }

    @Override
    public boolean supportsOverlay() {
        return this.view.supportsOverlay();
    }

    @Override
    public void setOverlayMode(boolean overlayMode) {
        this.view.setOverlayMode(overlayMode);
    }

    @Override
    public void makeTransparent() {
        this.view.makeTransparent();
    }

    @Override
    public void notifyShown() {
        this.view.notifyShown();
    }

    @Override
    public void onContentLoaded() {
        this.view.onContentLoaded();
    }

    @Override
    public void notifyComplete() {
        this.view.notifyComplete();
    }

    @Override
    public void notifyEnded() {
        this.view.notifyEnded();
    }

    @Override
    public void cleanup() {
        this.view.cleanup();
    }

    @Override
    public void prepare() {
        this.view.prepare();
    }

    @Override
    public void updateVisibility() {
        this.view.updateVisibility();
    }

    @Override
    public void setAnalyticsLoggingEnabled(boolean enabled) {
        this.view.setAnalyticsLoggingEnabled(enabled);
    }

    @Override
    public void setDetached(boolean detached) {
        this.view.setDetached(detached);
    }

    @Override
    public void setExitReason(int reason) {
        this.view.setExitReason(reason);
    }

    @Override
    public void setUnderlayAttached(boolean attached) {
        this.view.setUnderlayAttached(attached);
    }

    @Override
    public void setViewHandler(TouchListener handler) {
        this.view.setViewHandler(handler);
    }

    @Override
    public void addUpdateCallback(UpdateCallback2 callback) {
        this.view.addUpdateCallback(callback);
    }

    @Override
    public void applyChange(StartupCallback callback) {
        this.view.applyChange(callback);
    }

    @Override
    public FlagStore getMetrics() {
        return this.view.getMetrics();
    }

    @Override
    public TimestampedNode getStartTick() {
        return this.view.getStartTick();
    }

    @Override
    public PlaybackState getPlaybackState() {
        return this.view.getPlaybackState();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        this.view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getWidth() {
        return this.view.getWidth();
    }

    @Override
    public int getHeight() {
        return this.view.getHeight();
    }

    @Override
    public void getLocationOnScreen(int[] location) {
        this.view.getLocationOnScreen(location);
    }

    @Override
    public ViewParent getParent() {
        return this.view.getParent();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.view.getLayoutParams();
    }
}
