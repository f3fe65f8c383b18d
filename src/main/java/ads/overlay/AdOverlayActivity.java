/*
 * Hosts an ad overlay inside a host Activity. On creation it reads an AdOverlayInfoParcel from the
 * launching intent and builds an intercepting root layout. For overlay type 3 it creates a fresh
 * web view that loads a URL or HTML; for types 1 and 2 it moves the parcel's existing web view
 * into the overlay. It then adds a close button. Lifecycle callbacks from the host activity pause
 * and resume the web view, with a flag choosing onPause/onResume or onStop/onRestart, and forward
 * to the parcel's lifecycle listener. Once the activity is finishing, teardown runs once, either
 * at once or after a flag-set delay that scheduleDestroy can cut short.
 */
package ads.overlay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.AdWebViewFactory;
import com.google.android.gms.internal.ads.od;

import java.util.Collections;

import ads.search.AdServiceLocator;

import app.ads2.GlobalServices;
import app.ads2.JsEventDispatcher;
import app.ads2.AdFlags;
import app.ads2.AdWebView;
import app.ads2.AdOverlayStub;
import app.ads2.ScreenState;
import app.ads2.PlatformCompat;
import app.ads2.AdWebViewClient;
import app.ads2.AdLog;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class AdOverlayActivity extends AdOverlayStub implements OverlayCloseListener {

    /** Exit reason passed to the web view when the overlay finishes. */
    int exitReason = 0;

    /**
     * Created by addCloseButton and null before that, so updateCloseButton can only send its JS
     * error until the button exists.
     */
    private CloseButtonLayout closeButton;

    /**
     * Root content view, built in onCreateState before setUpOverlay runs; it holds the web view
     * and the close button, and lockLayout sets its touchPassthrough.
     */
    private InterceptingLayout overlayLayout;

    /**
     * Parsed from the launching intent in onCreateState; onPause and onResume read its
     * lifecycleListener without a null check, so onCreateState must have set it first.
     */
    AdOverlayInfoParcel adOverlayInfo;

    /**
     * Either a newly created web view (type 3) or the parcel's own web view; destroyOverlay sets
     * it to null after detaching it.
     */
    AdWebView webView;

    /**
     * True when an interstitial web view asked for a sensor orientation that the screen is not yet
     * in; notifyShown is then deferred until resumeAfterOrientation.
     */
    private boolean pendingOrientationChange = false;

    private FrameLayout customViewContainer;

    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Set by showCustomView and cleared by hideCustomView, together with the container and
     * callback above.
     */
    private boolean customViewShowing = false;

    /**
     * Round-trips through the saved-state bundle under the key used in onCreateState and
     * onSaveState.
     */
    private boolean hasResumed = false;

    /**
     * Guards pendingDestroy and destroyRunnable, which destroyIfFinishing and scheduleDestroy both
     * read and write.
     */
    private final Object lock = new Object();

    /**
     * Delayed teardown posted on the main handler; kept so scheduleDestroy can cancel it and
     * repost it to run at once.
     */
    private Runnable destroyRunnable;

    /**
     * Set by scheduleDestroy; once true, destroyIfFinishing skips the delay and tears down
     * directly.
     */
    private boolean pendingDestroy;

    private static final int transparentColor = Color.argb(0, 0, 0, 0);

    /**
     * Taken from the parcel settings; drives the root background colour, web view transparency and
     * whether updateSystemUi goes fullscreen.
     */
    private boolean transparentBackground = false;

    /**
     * Created only for overlay type 2, from the parcel's web view, so destroyOverlay can put that
     * web view back in its original parent at the same index.
     */
    private OverlayAttachment placeholder;

    /**
     * requestWindowFeature must be called before setContentView, so setUpOverlay requests the
     * no-title feature only while this is false.
     */
    private boolean contentViewSet;

    /**
     * Makes destroyIfFinishing act only once even though onPause, onStop and onDestroy all call
     * it.
     */
    private boolean destroyed = false;

    /**
     * Makes destroyOverlay run once, whether it is reached directly or through the posted
     * runnable.
     */
    private boolean cleanedUp = false;

    /**
     * Read from the intent extra, defaulting to true; gates the onOverlayOpened callback.
     */
    private boolean shouldNotifyOpened = true;

    protected final Activity activity;

    public AdOverlayActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Goes fullscreen unless the background is transparent without fullscreenWhenTransparent, or
     * the activity is in multi-window mode. Example: transparent true and
     * fullscreenWhenTransparent false gives fullscreen false, so only LAYOUT_STABLE is set on the
     * flag path, or FORCE_NOT_FULLSCREEN on the window path.
     */
    private final void updateSystemUi(Configuration newConfig) {
        boolean fullscreenWhenTransparent;
        boolean fullscreen = true;
        boolean hideNavigation = false;
        if (((this.adOverlayInfo == null || (this.adOverlayInfo.settings) == null) ? false : this.adOverlayInfo.settings.fullscreenWhenTransparent)) {
            fullscreenWhenTransparent = true;
        } else {
            fullscreenWhenTransparent = false;
        }
        boolean inMultiWindow = AdServiceLocator.getPlatformCompat().isInMultiWindowMode(this.activity, newConfig);
        // Navigation hiding is only taken from the settings when fullscreen stays true; otherwise
        // it remains false.
        if (!(this.transparentBackground && !fullscreenWhenTransparent) && !inMultiWindow) {
            if (this.adOverlayInfo != null && this.adOverlayInfo.settings != null) {
                hideNavigation = this.adOverlayInfo.settings.hideNavigation;
            }
        } else {
            fullscreen = false;
        }
        Window window = this.activity.getWindow();
        // On the flag path the system UI visibility replaces everything and the method returns,
        // leaving the window fullscreen flags untouched.
        if (GlobalServices.getStorage().get(AdFlags.USE_SYSTEM_UI_FLAGS).booleanValue()) {
            View decorView = window.getDecorView();
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (fullscreen) {
                if (hideNavigation) {
                    visibility = 5894;
                } else {
                    visibility = 5380;
                }
            }
            decorView.setSystemUiVisibility(visibility);
            return;
        }
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (hideNavigation) {
                window.getDecorView().setSystemUiVisibility(4098);
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Interstitial placement is top right with left padding; otherwise top left with right
     * padding. The bottom padding is always the flag value. Example: padding 10 and interstitial
     * gives left 10, right 0, bottom 10. closeButton is assigned before updateCloseButton so its
     * visibility applies before the button is added.
     */
    private final void addCloseButton(boolean isInterstitialAd) {
        int closeButtonPadding = GlobalServices.getStorage().get(AdFlags.CLOSE_BUTTON_PADDING).intValue();
        CloseButtonConfig buttonConfig = new CloseButtonConfig();
        buttonConfig.buttonSize = 50;
        buttonConfig.paddingLeft = isInterstitialAd ? closeButtonPadding : 0;
        buttonConfig.paddingRight = isInterstitialAd ? 0 : closeButtonPadding;
        buttonConfig.paddingTop = 0;
        buttonConfig.paddingBottom = closeButtonPadding;
        this.closeButton = new CloseButtonLayout(this.activity, buttonConfig, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(isInterstitialAd ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        updateCloseButton(isInterstitialAd, this.adOverlayInfo.customClose);
        this.overlayLayout.addView(this.closeButton, layoutParams);
    }

    /**
     * Called once from onCreateState. Any OverlayException thrown here reaches the catch there,
     * which logs it, sets exitReason 3 and finishes the activity.
     */
    private final void setUpOverlay(boolean isInterstitialAd) throws OverlayException {
        boolean webViewInterstitial;
        boolean matchesOrientation = true;
        if (!this.contentViewSet) {
            this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Window window = this.activity.getWindow();
        if (window != null) {
            AdWebView adWebView = this.adOverlayInfo.adWebView;
            AdWebViewClient adWebViewClient = null;
            if (adWebView != null) {
                adWebViewClient = adWebView.getWebViewClient();
            }
            // False when the parcel has no web view or its client is missing.
            if (adWebViewClient == null || !adWebViewClient.isInterstitial()) {
                webViewInterstitial = false;
            } else {
                webViewInterstitial = true;
            }
            this.pendingOrientationChange = false;
            if (webViewInterstitial) {
                int orientation = this.adOverlayInfo.orientation;
                AdServiceLocator.getPlatformCompat();
                // Example: requested SENSOR_LANDSCAPE while the configuration is portrait gives
                // pending true; in any other current orientation it stays false. Requests other
                // than the two sensor values leave it false.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    if (this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        matchesOrientation = false;
                    }
                    this.pendingOrientationChange = matchesOrientation;
                } else {
                    AdServiceLocator.getPlatformCompat();
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                        if (this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            matchesOrientation = false;
                        }
                        this.pendingOrientationChange = matchesOrientation;
                    }
                }
            }
            AdLog.debug("Delay onShow to next orientation change: " + this.pendingOrientationChange);
            setOrientation(this.adOverlayInfo.orientation);
            AdServiceLocator.getPlatformCompat();
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            AdLog.debug("Hardware acceleration on the AdActivity window enabled.");
            if (this.transparentBackground) {
                this.overlayLayout.setBackgroundColor(transparentColor);
            } else {
                this.overlayLayout.setBackgroundColor(Color.BLACK);
            }
            this.activity.setContentView(this.overlayLayout);
            this.contentViewSet = true;
            // Only type 3 passes true here and gets a newly created web view; any failure while
            // creating it becomes an OverlayException.
            if (isInterstitialAd) {
                try {
                    AdServiceLocator.getWebViewFactory();
                    this.webView = AdWebViewFactory.newAdWebView(this.activity, this.adOverlayInfo.adWebView != null ? this.adOverlayInfo.adWebView.getWebViewInfo() : null, this.adOverlayInfo.adWebView != null ? this.adOverlayInfo.adWebView.getRequestId() : null, true, webViewInterstitial, null, this.adOverlayInfo.versionInfo, null, null, this.adOverlayInfo.adWebView != null ? this.adOverlayInfo.adWebView.getSignalComponents() : null, od.getDefault(), null, false);
                } catch (Exception e) {
                    AdLog.error("Error obtaining webview.", e);
                    throw new OverlayException("Could not obtain webview for the overlay.");
                }
                AdWebViewClient newWebViewClient = this.webView.getWebViewClient();
                // The new client gets the parcel's listeners and reuses the click handler of the
                // source web view when one exists.
                newWebViewClient.configure(null, this.adOverlayInfo.eventListener, null, this.adOverlayInfo.keyValueCallback, this.adOverlayInfo.actionListener, true, null, adWebView != null ? adWebView.getWebViewClient().getClickHandler() : null, null, null);
                this.webView.getWebViewClient().setVisibilityListener(new WebViewVisibilityListener(this));
                // A URL takes precedence over HTML; with neither, setup fails.
                String url = this.adOverlayInfo.url;
                if (url != null) {
                    this.webView.loadUrl(url);
                } else if (this.adOverlayInfo.html != null) {
                    this.webView.loadDataWithBaseURL(this.adOverlayInfo.baseUrl, this.adOverlayInfo.html, "text/html", "UTF-8", null);
                } else {
                    throw new OverlayException("No URL or HTML to display in ad overlay.");
                }
                if (adWebView != null) {
                    adWebView.setOpenedOverlay(this);
                }
            } else {
                // Types 1 and 2 reuse the parcel's web view and rebind its context to this
                // activity, so these types need a web view in the parcel.
                this.webView = this.adOverlayInfo.adWebView;
                this.webView.setContext(this.activity);
            }
            this.webView.setAdOverlay(this);
            if (adWebView != null) {
                trackView(adWebView.getViewWrapper(), this.overlayLayout);
            }
            // A View can have only one parent and addView throws if it already has one, so the web
            // view is detached from its previous container first.
            ViewParent parent = this.webView.getParent();
            if (!(parent == null || !(parent instanceof ViewGroup))) {
                ((ViewGroup) parent).removeView(this.webView.getView());
            }
            if (this.transparentBackground) {
                this.webView.makeTransparent();
            }
            this.webView.prepareForOverlay(null, this.activity, this.adOverlayInfo.baseUrl, this.adOverlayInfo.html);
            this.overlayLayout.addView(this.webView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only reused web views with no pending orientation change notify here; a pending
            // change is notified later by resumeAfterOrientation.
            if (!isInterstitialAd && !this.pendingOrientationChange) {
                notifyShown();
            }
            // Placement follows the web view's interstitial flag, not the type 3 flag; the second
            // update applies the web view's own custom close request.
            addCloseButton(webViewInterstitial);
            if (this.webView.usesCustomClose()) {
                updateCloseButton(webViewInterstitial, true);
                return;
            }
            return;
        }
        // Reached only when the activity has no window.
        throw new OverlayException("Invalid activity, no window available.");
    }

    private static void trackView(IObjectWrapper wrapper, View v) {
        // Registration is skipped when either argument is null.
        if (!(wrapper == null || v == null)) {
            AdServiceLocator.getOmidManager().registerAdView(wrapper, v);
        }
    }

    /**
     * Acts only once, and only while the activity is finishing. If the web view asks for a delayed
     * destroy and scheduleDestroy has not run yet, teardown is posted with the flag delay;
     * otherwise it runs at once.
     */
    private final void destroyIfFinishing() {
        if (this.activity.isFinishing() && !this.destroyed) {
            this.destroyed = true;

            if (this.webView != null) {
                this.webView.setExitReason(this.exitReason);

                synchronized (this.lock) {
                    if (!this.pendingDestroy && this.webView.isDestroyDelayed()) {
                        this.destroyRunnable = this::destroyOverlay;
                        ScreenState.mainHandler.postDelayed(this.destroyRunnable, GlobalServices.getStorage().get(AdFlags.DESTROY_DELAY).longValue());
                        return;
                    }
                }
            }
            destroyOverlay();
        }
    }

    private final void notifyShown() {
        this.webView.notifyShown();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onRestart() {
        // Only in PAUSE_ON_STOP mode, pairing with the pause in onStop; onResume covers the other
        // mode.
        if (GlobalServices.getStorage().get(AdFlags.PAUSE_ON_STOP).booleanValue()) {
            if (this.webView == null || this.webView.isDestroyed()) {
                AdLog.warn("The webview does not exist. Ignoring action.");
                return;
            }
            AdServiceLocator.getPlatformCompat();
            PlatformCompat.resumeWebView(this.webView);
        }
    }

    @Override
    public final void onStart() {
        // Every start resets this to 0, so a value set earlier, for example in onCreateState, does
        // not carry past a start.
        this.exitReason = 0;
    }

    @Override
    public final void onStop() {
        // The pause is skipped when finishing with a placeholder, because destroyOverlay will
        // reattach that web view to its original parent.
        if (GlobalServices.getStorage().get(AdFlags.PAUSE_ON_STOP).booleanValue() && this.webView != null && (!this.activity.isFinishing() || this.placeholder == null)) {
            AdServiceLocator.getPlatformCompat();
            PlatformCompat.pauseWebView(this.webView);
        }
        destroyIfFinishing();
    }

    @Override
    public final void onClose() {
        // exitReason is set before finish so that the later destroyIfFinishing passes 1 to the web
        // view.
        this.exitReason = 1;
        this.activity.finish();
    }

    @Override
    public final void onBackPressed() {
        this.contentViewSet = true;
    }

    @Override
    public final void onConfigurationChanged(IObjectWrapper configWrapper) {
        // Reapplies the fullscreen choice for the new configuration, which may have changed
        // multi-window mode.
        updateSystemUi(ObjectWrapper.unwrap(configWrapper));
    }

    @Override
    public final void onUserLeaveHint() {
    }

    /**
     * If a delayed teardown is waiting, it is removed and reposted so it runs on the next loop
     * turn. If none is posted yet, the flag makes destroyIfFinishing skip the delay.
     */
    public final void scheduleDestroy() {
        synchronized (this.lock) {
            this.pendingDestroy = true;

            if (this.destroyRunnable != null) {
                ScreenState.mainHandler.removeCallbacks(this.destroyRunnable);
                ScreenState.mainHandler.post(this.destroyRunnable);
            }
        }
    }

    @Override
    public final void onSaveState(Bundle outState) {
        // Uses the same key that onCreateState reads back.
        outState.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", this.hasResumed);
    }

    @Override
    public final boolean isFinishing() {
        // Returns whether back navigation is allowed, true when there is no web view; a blocked
        // back sends an onbackblocked event to the web view.
        this.exitReason = 0;
        if (this.webView == null) {
            return true;
        }
        boolean backAllowed = this.webView.isBackAllowed();
        if (!backAllowed) {
            this.webView.sendMap("onbackblocked", Collections.emptyMap());
        }
        return backAllowed;
    }

    public final void setOrientation(int orientation) {
        // The request is skipped only when the target SDK and the device SDK both lie inside their
        // flag ranges. Example: a target range of 26 to 27 with target 28 applies it. Errors are
        // logged, not thrown.
        if (this.activity.getApplicationInfo().targetSdkVersion < GlobalServices.getStorage().get(AdFlags.ORIENTATION_MIN_TARGET_SDK).intValue() || this.activity.getApplicationInfo().targetSdkVersion > GlobalServices.getStorage().get(AdFlags.ORIENTATION_MAX_TARGET_SDK).intValue() || Build.VERSION.SDK_INT < GlobalServices.getStorage().get(AdFlags.ORIENTATION_MIN_SDK).intValue() || Build.VERSION.SDK_INT > GlobalServices.getStorage().get(AdFlags.ORIENTATION_MAX_SDK).intValue()) {
            try {
                this.activity.setRequestedOrientation(orientation);
            } catch (Throwable th) {
                AdServiceLocator.getAdsInitializer().logError(th, "AdOverlay.setRequestedOrientation");
            }
        }
    }

    public final void updateCloseButton(boolean isInterstitialAd, boolean useCustomClose) {
        boolean customCloseBlocked;
        boolean customCloseForced;
        // Blocking needs both the global flag and the ad's setting; forcing below follows the same
        // rule.
        if (!GlobalServices.getStorage().get(AdFlags.BLOCK_CUSTOM_CLOSE).booleanValue() || this.adOverlayInfo == null || this.adOverlayInfo.settings == null || !this.adOverlayInfo.settings.customCloseBlocked) {
            customCloseBlocked = false;
        } else {
            customCloseBlocked = true;
        }
        if (!GlobalServices.getStorage().get(AdFlags.FORCE_CUSTOM_CLOSE).booleanValue() || this.adOverlayInfo == null || this.adOverlayInfo.settings == null || !this.adOverlayInfo.settings.customCloseForced) {
            customCloseForced = false;
        } else {
            customCloseForced = true;
        }
        // Example: interstitial, custom close requested, blocked and not forced sends the error,
        // and the button call then receives false.
        if (isInterstitialAd && useCustomClose && customCloseBlocked && !customCloseForced) {
            new JsEventDispatcher(this.webView, "useCustomClose").sendError("Custom close has been disabled for interstitial ads in this ad slot.");
        }
        // The button is hidden when custom close is forced, or when used and not blocked.
        // Before addCloseButton runs, only the JS error can fire.
        if (this.closeButton != null) {
            this.closeButton.setCloseButtonVisible(customCloseForced || (useCustomClose && !customCloseBlocked));
        }
    }

    /**
     * Safe to call when nothing is shown, as onPause does every time. If a custom view was
     * showing, the overlay orientation is reapplied and the root layout becomes the content again.
     */
    public final void hideCustomView() {
        if (!(this.adOverlayInfo == null || !this.customViewShowing || this.adOverlayInfo == null)) {
            setOrientation(this.adOverlayInfo.orientation);
        }
        if (this.customViewContainer != null) {
            this.activity.setContentView(this.overlayLayout);
            this.contentViewSet = true;
            this.customViewContainer.removeAllViews();
            this.customViewContainer = null;
        }
        if (this.customViewCallback != null) {
            // Tells the WebChromeClient side that its custom view is gone; the callback is used
            // only once.
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }
        this.customViewShowing = false;
    }

    public final void finishAdOverlay() {
        // exitReason 2 reaches the web view through destroyIfFinishing.
        this.exitReason = 2;
        this.activity.finish();
    }

    public final void removeCloseButton() {
        // The button is added again straight away, always in the interstitial position at top
        // right.
        this.overlayLayout.removeView(this.closeButton);
        addCloseButton(true);
    }

    public final void resumeAfterOrientation() {
        // Clearing the flag first makes repeated calls no-ops after the deferred notifyShown has
        // run once.
        if (this.pendingOrientationChange) {
            this.pendingOrientationChange = false;
            notifyShown();
        }
    }

    /**
     * For type 2 the web view gets its original context back and leaves overlay mode, then is
     * reinserted at its old index with its old layout params. Otherwise it is rebound to the
     * application context, so it no longer refers to this activity. The listener is then told the
     * overlay closed, and the original ad view is registered again for tracking.
     */
    final void destroyOverlay() {
        if (!this.cleanedUp) {
            this.cleanedUp = true;
            if (this.webView != null) {
                this.overlayLayout.removeView(this.webView.getView());
                if (this.placeholder != null) {
                    this.webView.setContext(this.placeholder.context);
                    this.webView.setOverlayMode(false);
                    this.placeholder.parent.addView(this.webView.getView(), this.placeholder.index, this.placeholder.layoutParams);
                    this.placeholder = null;
                } else if (this.activity.getApplicationContext() != null) {
                    this.webView.setContext(this.activity.getApplicationContext());
                }
                this.webView = null;
            }
            if (!(this.adOverlayInfo == null || this.adOverlayInfo.lifecycleListener == null)) {
                this.adOverlayInfo.lifecycleListener.onOverlayClosed();
            }
            if (!(this.adOverlayInfo == null || this.adOverlayInfo.adWebView == null)) {
                trackView(this.adOverlayInfo.adWebView.getViewWrapper(), this.adOverlayInfo.adWebView.getView());
            }
        }
    }

    public final void lockLayout() {
        // Only sets the root layout's touchPassthrough field.
        this.overlayLayout.touchPassthrough = true;
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            try {
                // A NullPointerException during removal is ignored so the teardown below still
                // runs.
                this.overlayLayout.removeView(this.webView.getView());
            } catch (NullPointerException e) {
            }
        }
        destroyIfFinishing();
    }

    @Override
    public final void onPause() {
        // Runs on every pause. Teardown can begin here as soon as the activity is finishing.
        hideCustomView();
        if (this.adOverlayInfo.lifecycleListener != null) {
            this.adOverlayInfo.lifecycleListener.onPause();
        }
        // Outside PAUSE_ON_STOP mode the pause happens here, with the same placeholder exception
        // as onStop.
        if (!GlobalServices.getStorage().get(AdFlags.PAUSE_ON_STOP).booleanValue() && this.webView != null && (!this.activity.isFinishing() || this.placeholder == null)) {
            AdServiceLocator.getPlatformCompat();
            PlatformCompat.pauseWebView(this.webView);
        }
        destroyIfFinishing();
    }

    @Override
    public final void onResume() {
        if (this.adOverlayInfo.lifecycleListener != null) {
            this.adOverlayInfo.lifecycleListener.onResume();
        }
        // Reapplies fullscreen on each resume; the web view is resumed here only outside
        // PAUSE_ON_STOP mode.
        updateSystemUi(this.activity.getResources().getConfiguration());
        if (GlobalServices.getStorage().get(AdFlags.PAUSE_ON_STOP).booleanValue()) {
            return;
        }
        if (this.webView == null || this.webView.isDestroyed()) {
            AdLog.warn("The webview does not exist. Ignoring action.");
            return;
        }
        AdServiceLocator.getPlatformCompat();
        PlatformCompat.resumeWebView(this.webView);
    }

    public final void showCustomView(View customView, WebChromeClient.CustomViewCallback callback) {
        // The full-size black container replaces the root layout as content; the root layout is
        // kept and restored by hideCustomView.
        this.customViewContainer = new FrameLayout(this.activity);
        this.customViewContainer.setBackgroundColor(Color.BLACK);
        this.customViewContainer.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity.setContentView(this.customViewContainer);
        this.contentViewSet = true;
        this.customViewCallback = callback;
        this.customViewShowing = true;
    }

    @Override
    public void onCreateState(Bundle savedInstanceState) {
        // The no-title feature is requested before any content is set. A null bundle means first
        // creation, so hasResumed starts false.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean resumed = false;
        if (savedInstanceState != null) {
            resumed = savedInstanceState.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", false);
        }
        this.hasResumed = resumed;
        try {
            this.adOverlayInfo = AdOverlayInfoParcel.fromIntent(this.activity.getIntent());
            if (this.adOverlayInfo == null) {
                throw new OverlayException("Could not get info for ad overlay.");
            }
            // This sets 3 but does not stop setup.
            if (this.adOverlayInfo.versionInfo.minor > 7500000) {
                this.exitReason = 3;
            }
            if (this.activity.getIntent() != null) {
                this.shouldNotifyOpened = this.activity.getIntent().getBooleanExtra("shouldCallOnOverlayOpened", true);
            }
            if (this.adOverlayInfo.settings != null) {
                this.transparentBackground = this.adOverlayInfo.settings.transparentBackground;
            } else {
                this.transparentBackground = false;
            }
            // transparentBackground is only true when settings is non-null, so settings can be
            // read here; -1 means no background bitmap.
            if (this.transparentBackground && this.adOverlayInfo.settings.backgroundBitmapId != -1) {
                new BackgroundImageTask(this).submit();
            }
            // The opened and click callbacks fire only on first creation, not when the activity is
            // recreated from saved state.
            if (savedInstanceState == null) {
                if (!(this.adOverlayInfo.lifecycleListener == null || !this.shouldNotifyOpened)) {
                    this.adOverlayInfo.lifecycleListener.onOverlayOpened();
                }
                if (!(this.adOverlayInfo.overlayType == 1 || this.adOverlayInfo.clickListener == null)) {
                    this.adOverlayInfo.clickListener.onEvent();
                }
            }
            // Built before the switch because setUpOverlay and addCloseButton add views to it.
            this.overlayLayout = new InterceptingLayout(this.activity, this.adOverlayInfo.debugDialog, this.adOverlayInfo.versionInfo.afmaVersion);
            this.overlayLayout.setId(1000);
            AdServiceLocator.getPlatformCompat().prepareActivity(this.activity);
            // Types 1 and 2 reuse the parcel's web view, and type 2 also records where to put it
            // back; type 3 creates a new one. Any other type fails setup.
            switch (this.adOverlayInfo.overlayType) {
                case 1:
                    setUpOverlay(false);
                    return;
                case 2:
                    this.placeholder = new OverlayAttachment(this.adOverlayInfo.adWebView);
                    setUpOverlay(false);
                    return;
                case 3:
                    setUpOverlay(true);
                    return;
                default:
                    throw new OverlayException("Could not determine ad overlay type.");
            }
        } catch (OverlayException e) {
            AdLog.warn(e.getMessage());
            this.exitReason = 3;
            this.activity.finish();
        }
    }
}
