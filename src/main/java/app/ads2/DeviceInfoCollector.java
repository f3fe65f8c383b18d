/*
 * On an event from the web view, it measures the default display and the activity content area in
 * dp. It then sends screen info, a device-features JSON message, the default position and, last, a
 * ready event carrying the AFMA version. The sizes are kept in fields so that updateDimensions can
 * reuse them. updateDimensions can also be called on its own to resend the position and update the
 * position tracker.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Map;

import ads.search.AdServiceLocator;

/**
 * Collects device specific information to send to the Web View.
 */
public final class DeviceInfoCollector extends JsEventDispatcher implements EventListener2 {

    private final AdWebView adWebView;
    private final Context context;
    private final FeatureSupport adResponse;

    private DisplayMetrics displayMetrics;
    private float density;
    private int rotation;
    /**
     * All sizes stay at -1 until the first event fills them in.
     */
    private int screenWidth = -1;
    private int screenHeight = -1;
    private int contentWidth = -1;
    private int contentHeight = -1;
    private int adWidth = -1;
    private int adHeight = -1;
    private final WindowManager windowManager;

    public DeviceInfoCollector(AdWebView ol, Context context, FeatureSupport response) {
        super(ol);
        adWebView = ol;
        this.context = context;
        adResponse = response;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final void onEvent(Object source, Map map) {
        AdWebView webView = (AdWebView) source;
        displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        density = displayMetrics.density;
        rotation = display.getRotation();
        GlobalServices.getAppSettings();
        screenWidth = AdUtils.pxToDp(displayMetrics, displayMetrics.widthPixels);
        GlobalServices.getAppSettings();
        screenHeight = AdUtils.pxToDp(displayMetrics, displayMetrics.heightPixels);
        Activity activity = adWebView.getActivity();
        // Without an activity or a window, the content area is taken to be the whole screen.
        if (activity == null || activity.getWindow() == null) {
            contentWidth = screenWidth;
            contentHeight = screenHeight;
        } else {
            AdServiceLocator.getScreenState();
            int[] contentSize = ScreenState.getContentSize(activity);
            GlobalServices.getAppSettings();
            contentWidth = AdUtils.pxToDp(displayMetrics, contentSize[0]);
            GlobalServices.getAppSettings();
            contentHeight = AdUtils.pxToDp(displayMetrics, contentSize[1]);
        }
        // Interstitials take the screen size. Other ads are measured with unspecified specs (0 is
        // an UNSPECIFIED MeasureSpec), and their size is set later in updateDimensions.
        if (adWebView.getWebViewInfo().isInterstitial()) {
            adWidth = screenWidth;
            adHeight = screenHeight;
        } else {
            adWebView.measure(0, 0);
        }
        sendScreenInfo(screenWidth, screenHeight, contentWidth, contentHeight, density, rotation);
        // Inline video is always reported as supported, while the other four flags come from the
        // feature support object.
        DeviceFeaturesBuilder featuresBuilder = new DeviceFeaturesBuilder()
                .setSms(adResponse.supportsSms())
                .setTel(adResponse.supportsTel())
                .setCalendar(adResponse.supportsCalendar())
                .setStorePicture(adResponse.supportsStorePicture())
                .setInlineVideo(true);
        DeviceFeatures features = new DeviceFeatures(featuresBuilder);
        adWebView.onMessageJson("onDeviceFeaturesReceived", features.toJson());
        // The on-screen location is passed through dipToPixelsCached before it reaches
        // updateDimensions.
        int[] location = {0, 0};
        adWebView.getLocationOnScreen(location);
        updateDimensions(GlobalServices.getAppSettings().dipToPixelsCached(context, location[0]), GlobalServices.getAppSettings().dipToPixelsCached(context, location[1]));
        if (AdLog.isLoggable(Log.VERBOSE)) {
            AdLog.debug("Dispatching Ready Event.");
        }
        sendReadyEvent(adWebView.getVersionInfo().afmaVersion);
    }

    public final void updateDimensions(int x, int y) {
        // The first scaled content-bound value is subtracted from y only when the context is an
        // activity. Otherwise the offset is 0.
        int width = context instanceof Activity ? AdServiceLocator.getScreenState().getScaledContentBounds((Activity) context)[0] : 0;
        // A null web view info is treated as non-interstitial, so the size is read from the view
        // itself.
        if (adWebView.getWebViewInfo() == null || !adWebView.getWebViewInfo().isInterstitial()) {
            int actualWidth = adWebView.getWidth();
            int actualHeight = adWebView.getHeight();
            FlagDefinition<Boolean> flag = AdFlags.useAdSizeWhenUnmeasured;
            // When the flag is on, a zero measured width or height falls back to the configured
            // size. For example, a view of width 0 that has not been laid out uses its info width.
            if (GlobalServices.getStorage().get(flag).booleanValue()) {
                if (actualWidth == 0 && adWebView.getWebViewInfo() != null) {
                    actualWidth = adWebView.getWebViewInfo().width;
                }
                if (actualHeight == 0 && adWebView.getWebViewInfo() != null) {
                    actualHeight = adWebView.getWebViewInfo().height;
                }
            }
            this.adWidth = GlobalServices.getAppSettings().dipToPixelsCached(context, actualWidth);
            this.adHeight = GlobalServices.getAppSettings().dipToPixelsCached(context, actualHeight);
        }
        // Interstitials reuse the sizes set in onEvent, and these are still -1 if this method runs
        // before any event.
        sendDefaultPosition(x, y - width, adWidth, adHeight);
        adWebView.getPositionTracker().setCurrentPosition(x, y);
    }
}
