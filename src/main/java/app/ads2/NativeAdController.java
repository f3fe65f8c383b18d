/*
 * Controls one native ad after it has loaded. execute() queues a notification to the listener that
 * matches the ad's type, and for some types it first starts an OMID measurement session. The other
 * methods attach an overlay view, pass touches, clicks and saved state to eventReporter, and
 * register views with the OMID manager. setAdView and clearAdView mark the period in which
 * currentAd is set, and trackingStarted is shared by trackAdView, tryStartTracking and
 * startTracking. Methods that touch currentAd or trackingStarted are synchronized on the
 * controller, while work handed to executor runs outside that lock.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import ads.search.AdServiceLocator;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdController extends BaseAdapter {
    /**
     * Holds the overlay attached by setAdView. It is null before the first setAdView and again
     * after clearAdView.
     */
    private AdOverlayListener currentAd;

    /**
     * Becomes true when trackAdView reports clicks or when tryStartTracking succeeds. No method
     * here sets it back to false, so after that both methods return early.
     */
    private boolean trackingStarted;
    private final Executor executor;
    private final NativeAdData adDataSource;
    private final ViewTracker eventReporter;
    private final AdViewPlacer impressionTracker;
    private final BaseConfig featureFlags;
    private final AdFormatConfig templateProvider;

    private final ValueProvider2<NativeAdAdapter3> interstitialListener;
    private final ValueProvider2<NativeAdDelegate> rewardedListener;
    private final ValueProvider2<NativeAdAdapter4> contentAdListener;
    private final ValueProvider2<InstreamAdImpl> customTemplateListener;
    private final ValueProvider2<TemplateAdHolder> nativeAdListener;
    private final ToggleController webViewHelper;

    private final AdConfig adTrackerProvider;
    private final VersionInfo adSize;
    private final Context context;
    private final MediaContentHolder adEventsHandler;
    private final CallbackRegistry gmsEventListener;

    /**
     * Only stores the collaborators; nothing is notified or tracked until execute() or one of the
     * view methods is called.
     */
    public NativeAdController(ComponentHolder2 componentHolder2, Executor executor,
                              NativeAdData adDataSource, ViewTracker eventReporter, AdViewPlacer impressionTracker,
                              BaseConfig featureFlags, AdFormatConfig templateProvider, ValueProvider2<NativeAdAdapter3> interstitialListener,
                              ValueProvider2<NativeAdDelegate> rewardedListener, ValueProvider2<NativeAdAdapter4> contentAdListener,
                              ValueProvider2<InstreamAdImpl> customTemplateListener, ValueProvider2<TemplateAdHolder> nativeAdListener,
                              ToggleController webViewHelper, AdConfig adTrackerProvider,
                              VersionInfo adSize, Context context, MediaContentHolder adEventsHandler, CallbackRegistry gmsEventListener) {
        super(componentHolder2);
        this.executor = executor;
        this.adDataSource = adDataSource;
        this.eventReporter = eventReporter;
        this.impressionTracker = impressionTracker;
        this.featureFlags = featureFlags;
        this.templateProvider = templateProvider;

        this.interstitialListener = interstitialListener;
        this.rewardedListener = rewardedListener;
        this.contentAdListener = contentAdListener;
        this.customTemplateListener = customTemplateListener;
        this.nativeAdListener = nativeAdListener;
        this.webViewHelper = webViewHelper;

        this.adTrackerProvider = adTrackerProvider;
        this.adSize = adSize;
        this.context = context;
        this.adEventsHandler = adEventsHandler;
        this.gmsEventListener = gmsEventListener;
    }

    /**
     * True only when the view and all its ancestors are visible and attached (isShown) and some
     * part of the view lies inside the visible screen area. The Rect only receives the visible
     * bounds and is then discarded.
     */
    public static boolean isViewVisible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect(), null);
    }

    public final synchronized void recordCustomClickGesture2() {
        // currentAd is read once under the lock, so the queued task keeps using this overlay even
        // if clearAdView sets the field to null before the task runs.
        AdOverlayListener adOverlay = this.currentAd;
        if (adOverlay == null) {
            AdLog.warn("Ad should be associated with an ad view before calling recordCustomClickGesture()");
            return;
        }
        // Passed to the reporter as the last argument; it is true when the overlay is an
        // AdViewOverlay.
        boolean bool = adOverlay instanceof AdViewOverlay;
        executor.execute(() ->
            eventReporter.trackOverlay(adOverlay.getAdChoicesView(), adOverlay.getAssetViews(), adOverlay.getClickableAssetViews(), bool));
    }

    @Override
    public final synchronized void destroy() {
        // The reporter and the data source are torn down on the executor, but super.destroy() runs
        // at once on the calling thread, so it can finish before this task has run.
        executor.execute(() -> {
            eventReporter.destroy();
            adDataSource.destroy();
        });
        super.destroy();
    }

    @Override
    public final void execute() {
        // The ad type chooses both the config to ask for and the listener whose value is passed to
        // it. A missing config skips the notification without any log.
        executor.execute(() -> {
            try {
                switch (adDataSource.getType()) {
                    case 1: {
                        if (templateProvider.getBannerConfig() != null) {
                            // The OMID session is created and started on this thread before the
                            // listener gets the ad, so the session wrapper is already stored in
                            // adDataSource when the listener runs.
                            createOmidSession("Google", true);
                            templateProvider.getBannerConfig().onContentAdLoaded(interstitialListener.get());
                        }
                        break;
                    }
                    case 2: {
                        if (templateProvider.getInterstitialConfig() != null) {
                            createOmidSession("Google", true);
                            templateProvider.getInterstitialConfig().onAppInstallAdLoaded(rewardedListener.get());
                        }
                        break;
                    }
                    case 3: {
                        // Template ads look up their config by media caption. A session is created
                        // only when a primary web view exists, but the listener is notified either
                        // way.
                        if (templateProvider.getFeature(adDataSource.getMediaCaption()) != null) {
                            if (adDataSource.getPrimaryWebView() != null) {
                                createOmidSession("Google", true);
                            }
                            templateProvider.getFeature(adDataSource.getMediaCaption()).onCustomTemplateAdLoaded(nativeAdListener.get());
                        }
                        break;
                    }
                    case 6: {
                        if (templateProvider.getRewardedConfig() != null) {
                            createOmidSession("Google", true);
                            templateProvider.getRewardedConfig().onNativeAdLoaded(contentAdListener.get());
                        }
                        break;
                    }
                    case 7: {
                        // This is the only handled type that never creates an OMID session.
                        if (templateProvider.getMeta() != null) {
                            templateProvider.getMeta().onResultReceived(customTemplateListener.get());
                        }
                        break;
                    }
                    // Types 4 and 5, and any other value, end here and only log.
                    default: {
                        AdLog.error("Wrong native template id!");
                    }
                }
            } catch (RemoteException remoteException) {
                AdLog.error("RemoteException when notifyAdLoad is called", remoteException);
            }
        });

        // For every type except 7 a second task built from eventReporter is queued. Whether it
        // runs after the load task depends on the executor.
        if (adDataSource.getType() != 7) {
            executor.execute(CloseRunnable.create(eventReporter));
        }

        super.execute();
    }

    public final synchronized void resume() {
        eventReporter.onStop();
    }

    public final synchronized boolean isReadyToRender() {
        return eventReporter.isInitialized();
    }

    public final synchronized void trackView(View view) {
        eventReporter.untrackView(view);
    }

    public final synchronized void handleTouch(View view, MotionEvent motionEvent, View view2) {
        eventReporter.handleTouch(view, motionEvent, view2);
    }

    public final synchronized void trackImpressions(View view, View view2,
                                                    Map<String, WeakReference<View>> map, Map<String, WeakReference<View>> map2, boolean z) {
        // currentAd is passed as it is, so it is null when no overlay is attached.
        impressionTracker.attachWebView(currentAd);
        eventReporter.trackView(view, view2, map, map2, z);
    }

    public final synchronized void setAdView(AdOverlayListener overlay) {
        // The overlay is stored first so that later calls such as trackImpressions, trackAdView
        // and recordCustomClickGesture2 can use it.
        currentAd = overlay;
        impressionTracker.placeAd(overlay);
        eventReporter.registerClickListeners(overlay.getAdChoicesView(),
                overlay.getAssetViews(), overlay.getClickableAssetViews(), overlay, overlay);

        // The tracker registration runs only when the TRACKER_VIEW_REGISTRATION flag is on and the
        // config supplies a tracker.
        if (GlobalServices.getStorage().get(AdFlags.TRACKER_VIEW_REGISTRATION)) {
            SignalProvider3 tracker = adTrackerProvider.getTracker();
            if (tracker != null) {
                tracker.registerView(overlay.getAdChoicesView());
            }
        }

        // The listener added here is removed in clearAdView, which must be called with the same
        // overlay for the removal to match.
        if (overlay.getVideoController() != null) {
            overlay.getVideoController().addListener(webViewHelper);
        }
    }

    public final synchronized void setAdEventListener(UnconfirmedClickListener listener) {
        eventReporter.setAdListener(listener);
    }

    public final synchronized void setAppEventListener(AdRequestCallback videoListener) {
        eventReporter.setVideoListener(videoListener);
    }

    public final synchronized void setPublisherListener(TokenService appListener) {
        eventReporter.setTouchHandler(appListener);
    }

    public final void registerAdView(View view) {
        // Registration needs four things: OMID enabled, a session wrapper (stored by
        // createOmidSession through setIconWrapper), a secondary web view, and a non-null view. If
        // any one is missing, nothing happens.
        IObjectWrapper wrapper = adDataSource.getIconWrapper();
        boolean hasSecondaryWebView = adDataSource.getSecondaryWebView() != null;

        if (featureFlags.isOmidEnabled() && wrapper != null && hasSecondaryWebView && view != null) {
            AdServiceLocator.getOmidManager().registerAdView(wrapper, view);
        }
    }

    public final synchronized void setVideoEventListener(AdListenerBinder videoEventListener) {
        gmsEventListener.setListener(videoEventListener);
    }

    public final void unregisterView(View view) {
        // Unlike registerAdView, this does not check for a secondary web view. OMID enabled, an
        // existing session wrapper and a non-null view are enough to add the view as a friendly
        // obstruction.
        IObjectWrapper wrapper = adDataSource.getIconWrapper();

        if (featureFlags.isOmidEnabled() && wrapper != null && view != null) {
            AdServiceLocator.getOmidManager().addFriendlyObstruction(wrapper, view);
        }
    }

    /**
     * Answers from featureFlags alone, whatever the state of the ad.
     */
    public final boolean isLoaded() {
        return featureFlags.allowsPubOwnedAdView();
    }

    public final synchronized void startTracking() {
        // Once tracking has started this does nothing; otherwise it calls eventReporter.pause()
        // and leaves the flag unchanged.
        if (this.trackingStarted) {
            return;
        }

        eventReporter.pause();
    }

    public final boolean isAdReady() {
        return featureFlags.isOmidEnabled();
    }

    public final MediaContentHolder getAdEventsHandler() {
        return adEventsHandler;
    }

    public final synchronized void trackAdView(View view, Map<String, WeakReference<View>> assetViews, Map<String, WeakReference<View>> adChoicesView, boolean z) {
        // At most one report succeeds; every later call returns here.
        if (trackingStarted) {
            return;
        }

        // When z is true, clicks are tracked at once with no visibility check.
        if (z) {
            impressionTracker.attachPolicyOverlay(currentAd);
            eventReporter.trackClicks(view, assetViews, adChoicesView);
            trackingStarted = true;
            return;
        }
        // Otherwise, with the VISIBLE_ASSET_IMPRESSIONS flag on, the first asset view that is
        // still referenced and visible triggers the same tracking. If there is no such view, the
        // map is null or the flag is off, trackingStarted stays false and a later call can try
        // again. For example, if the first entry's view has been collected and the second is on
        // screen, the loop skips the first and tracks on the second.
        if (!z && GlobalServices.getStorage().get(AdFlags.VISIBLE_ASSET_IMPRESSIONS) && assetViews != null) {
            for (Map.Entry<String, WeakReference<View>> entry : assetViews.entrySet()) {
                View view2 = entry.getValue().get();

                if (view2 != null && isViewVisible(view2)) {
                    impressionTracker.attachPolicyOverlay(currentAd);
                    eventReporter.trackClicks(view, assetViews, adChoicesView);
                    trackingStarted = true;
                    return;
                }
            }
        }
    }

    public final synchronized void clearAdView(AdOverlayListener overlay) {
        // Undoes the parts of setAdView that need the overlay, so the argument should be the
        // overlay attached earlier.
        eventReporter.prepareView(overlay.getAdChoicesView(), overlay.getAssetViews());

        // The frame layout is made non-clickable and emptied before the overlay is released.
        if (overlay.getOverlayFrameLayout() != null) {
            overlay.getOverlayFrameLayout().setClickable(false);
            overlay.getOverlayFrameLayout().removeAllViews();
        }

        if (overlay.getVideoController() != null) {
            overlay.getVideoController().removeListener(webViewHelper);
        }

        // From here on, recordCustomClickGesture2 only logs a warning until setAdView is called
        // again.
        currentAd = null;
    }

    public final synchronized void setAdUnit(String adUnitId) {
        eventReporter.handleMessage(adUnitId);
    }

    public final synchronized void restoreState(Bundle savedInstanceState) {
        eventReporter.saveState(savedInstanceState);
    }

    /**
     * Does nothing unless featureFlags.isOmidEnabled(). The secondary web view is preferred. When it is
     * null the primary is used and "javascript" is passed as owner; otherwise owner stays null.
     */
    public final void createOmidSession(String vendorKey, boolean startSession) {
        if (!featureFlags.isOmidEnabled()) {
            return;
        }

        String owner;
        // The local names are the reverse of the getters: primaryWebView holds the secondary web
        // view, and secondaryWebView holds the primary.
        AdWebView primaryWebView = adDataSource.getSecondaryWebView();
        AdWebView secondaryWebView = adDataSource.getPrimaryWebView();

        // If neither web view exists, no session is created.
        if(primaryWebView != null || secondaryWebView != null) {
            boolean bool1 = (primaryWebView != null);
            boolean bool2 = (secondaryWebView != null);

            // Falls back to the second web view only when the first one is missing.
            if(bool1 == false) {
                if(bool2 == true) {
                    primaryWebView = secondaryWebView;
                    owner = "javascript";
                } else {
                    owner = null;
                    primaryWebView = null;
                }
            } else {
                owner = null;
            }

            // If the first view was null it was replaced by the second, so primaryWebView is
            // non-null here. A web view whose inner WebView is null still ends without a session.
            if(primaryWebView.getWebView() != null) {

                if(!AdServiceLocator.getOmidManager().isOmidAvailable(context)) {
                    return;
                }

                VersionInfo adSize = this.adSize;
                int major = adSize.major;
                int minor = adSize.minor;
                // The version string is major.minor taken from adSize; for major 12 and minor 3 it
                // is "12.3".
                String version = (new StringBuilder(23)).append(major).append(".").append(minor).toString();
                IObjectWrapper objectWrapper = AdServiceLocator.getOmidManager().createAdSessionWithPartner(version, primaryWebView.getWebView(), "", "javascript", owner, vendorKey);
                // On a null wrapper nothing is stored, and the session is neither registered nor
                // started.
                if (objectWrapper == null) {
                    return;
                }

                // The wrapper is stored on the data source, where registerAdView and
                // unregisterView read it later, and also on the chosen web view.
                this.adDataSource.setIconWrapper(objectWrapper);
                primaryWebView.setSessionWrapper(objectWrapper);
                // bool2 is true whenever getPrimaryWebView returned a value, including when that
                // view was chosen above, so its view is registered as the ad view.
                if(bool2 == true) {
                    View secondaryView = secondaryWebView.getView();
                    if (secondaryView != null) {
                        AdServiceLocator.getOmidManager().registerAdView(objectWrapper, secondaryView);
                    }
                }
                // Every call from execute() passes true, so sessions created there start at once.
                if (startSession) {
                    AdServiceLocator.getOmidManager().startAdSession(objectWrapper);
                }
            }
        }
    }

    public final synchronized void saveState(Bundle savedInstanceState) {
        eventReporter.restoreState(savedInstanceState);
    }

    public final synchronized boolean tryStartTracking(Bundle customTemplate) {
        // Once the flag is true this returns true without asking the reporter again.
        if (trackingStarted) {
            return true;
        }

        // A false result leaves tracking unstarted, so a later call here or in trackAdView can
        // still start it.
        trackingStarted = eventReporter.handleCustomAction(customTemplate);
        return trackingStarted;
    }

    public final synchronized void pause() {
        eventReporter.onStart();
    }
}
