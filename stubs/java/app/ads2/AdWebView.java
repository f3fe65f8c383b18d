// Stand-in for the ad SDK's ad web view interface (nothing in it
// implements it): the web view that shows an ad's HTML, as its callers use it. The first commit
// also names it AdView, adsupport.AdView, AdContainerView and WebViewHost.
package app.ads2;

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

import ads.overlay.AdOverlayActivity;
import ads.search.SignalComponents;

public interface AdWebView extends EventChannel, AdConfigProvider, AppContext {
    View getView();

    WebView getWebView();

    View getVideoView();

    Context getContext();

    Activity getActivity();

    void setContext(Context context);

    void destroy();

    void release();

    boolean isDestroyed();

    boolean isDestroyDelayed();

    void onPause();

    void onResume();

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadHtml(String baseUrl, String html, String historyUrl);

    void setWebViewClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);

    AdWebViewClient getWebViewClient();

    void unregisterHandler(String event, Predicate<EventListener2<? super EventChannel>> predicate);

    AdWebViewInfo getWebViewInfo();

    void setWebViewInfo(AdWebViewInfo info);

    VersionInfo getVersionInfo();

    String getRequestId();

    SignalComponents getSignalComponents();

    Callback3 getCallback();

    IVideoController getController();

    WebViewEventHandler getEventHandler();

    TouchListener getTouchListener();

    AdOverlayActivity getOverlay();

    AdOverlayActivity getExpandedOverlay();

    void setOpenedOverlay(AdOverlayActivity overlay);

    void setAdOverlay(AdOverlayActivity overlay);

    TouchTracker getOverlayHandle();

    AdResizer getPositionTracker();

    void prepareForOverlay(ViewGroup container, Activity activity, String baseUrl, String html);

    IObjectWrapper getViewWrapper();

    void setSessionWrapper(IObjectWrapper wrapper);

    boolean isBackAllowed();

    boolean isExpanded();

    boolean isReadyForDisplay();

    boolean usesCustomClose();

    boolean supportsOverlay();

    void makeTransparent();

    void notifyShown();

    void onContentLoaded();

    void notifyComplete();

    void cleanup();

    void prepare();

    void updateVisibility();

    void setAnalyticsLoggingEnabled(boolean enabled);

    void setCustomClose(boolean customClose);

    void setDetached(boolean detached);

    void setExitReason(int reason);

    void setOverlayMode(boolean overlayMode);

    void setReady(boolean ready);

    void setViewHandler(TouchListener handler);

    void addUpdateCallback(UpdateCallback2 callback);

    void applyChange(StartupCallback callback);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    int getWidth();

    int getHeight();

    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    ViewGroup.LayoutParams getLayoutParams();
}
