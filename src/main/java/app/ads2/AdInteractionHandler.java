/*
 * Connects a rendered ad's views to whichever of three tracker objects is present, forwarding
 * clicks, impressions and view registration to it over remote calls. Each forwarding method checks
 * nativeTracker, then interstitialTracker, then bannerTracker, and acts only on the first one that
 * qualifies, so at most one tracker is driven per call. Clicks and impressions that are forwarded
 * successfully are also announced to local listener sets. Two flags carry state between calls:
 * impressionRecorded stops the debug-signal request once it succeeds, and customClickEnabled, set
 * by onStart, switches clicks from trackView to trackOverlay. Remote failures are logged and not
 * rethrown.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import ads.search.AdServiceLocator;

public final class AdInteractionHandler implements ViewTracker {
    private final AdInfoInterface interstitialTracker;
    private final NativeAdInterface bannerTracker;
    private final UnifiedNativeAdMapper nativeTracker;
    private final ListenerSet2 impressionReporter;
    private final SetBroadcaster clickReporter;
    private final Context appContext;
    private final AdResponse2 adConfig;
    private final VersionInfo adUnitInfo;
    private final AdRequestSnapshot requestInfo;
    /**
     * Becomes true only when sendDebugSignals reports success. The check in trackClicks then skips
     * the request, so debug signals are retried on each call until one attempt succeeds, and are
     * never sent again after that.
     */
    private boolean impressionRecorded = false;
    /**
     * Only onStart writes this, and nothing here sets it back to false, so once started the
     * instance stays in custom-click mode.
     */
    private boolean customClickEnabled = false;

    public AdInteractionHandler(AdInfoInterface interstitialTracker, NativeAdInterface bannerTracker,
            UnifiedNativeAdMapper nativeTracker, ListenerSet2 impressionReporter,
            SetBroadcaster clickReporter, Context appContext, AdResponse2 adConfig,
            VersionInfo adUnitInfo, AdRequestSnapshot requestInfo) {
        this.interstitialTracker = interstitialTracker;
        this.bannerTracker = bannerTracker;
        this.nativeTracker = nativeTracker;
        this.impressionReporter = impressionReporter;
        this.clickReporter = clickReporter;
        this.appContext = appContext;
        this.adConfig = adConfig;
        this.adUnitInfo = adUnitInfo;
        this.requestInfo = requestInfo;
    }

    /**
     * Forwards the click to the first eligible tracker and then fires clickReporter; if no tracker
     * qualifies, nothing is reported. The native and interstitial trackers are skipped when their
     * override-click flag is true, while the banner tracker is skipped when it reports video
     * content.
     */
    private final void handleClick(View clickedView) {
        try {
            if (this.nativeTracker != null && !this.nativeTracker.getOverrideClickHandling()) {
                this.nativeTracker.handleClick(ObjectWrapper.wrap(clickedView));
                // Fires only after the remote call returns. A RemoteException jumps to the catch
                // and skips it, so listeners are not told of a click whose forwarding failed.
                this.clickReporter.onEvent();
            } else if (this.interstitialTracker != null && !this.interstitialTracker.getOverrideClickHandling()) {
                this.interstitialTracker.handleClick(ObjectWrapper.wrap(clickedView));
                this.clickReporter.onEvent();
            } else if (this.bannerTracker != null && !this.bannerTracker.hasVideoContent()) {
                this.bannerTracker.handleClick(ObjectWrapper.wrap(clickedView));
                this.clickReporter.onEvent();
            }
        } catch (RemoteException e) {
            AdLog.error("Failed to call handleClick", e);
        }
    }

    /**
     * Copies the weak map into strong references and drops entries whose View has been collected;
     * a null map gives an empty result. For example, {a→live view, b→cleared reference} yields
     * {a→view}. It locks on the map itself, so writers elsewhere must lock on the same map for the
     * copy to be consistent.
     */
    private static HashMap<String, View> copyLiveViews(Map<String, WeakReference<View>> refs) {
        HashMap<String, View> result = new HashMap<>();
        if (refs == null) {
            return result;
        }
        synchronized (refs) {
            for (Map.Entry<String, WeakReference<View>> entry : refs.entrySet()) {
                View live = entry.getValue().get();
                if (live != null) {
                    result.put(entry.getKey(), live);
                }
            }
        }
        return result;
    }

    @Override
    public final void trackClicks(View containerView, Map<String, WeakReference<View>> clickableViews,
            Map<String, WeakReference<View>> impressionViews) {
        try {
            // Debug signals are sent only if the response carries them and no earlier attempt
            // succeeded. This happens before impression forwarding, inside the same try block.
            if (!this.impressionRecorded && this.adConfig.debugSignals != null) {
                this.impressionRecorded |= AdServiceLocator.getUrlBuilder()
                        .sendDebugSignals(this.appContext, this.adUnitInfo.afmaVersion,
                                this.adConfig.debugSignals.toString(), this.requestInfo.requestId);
            }
            // The impression goes to the first tracker whose override-impression flag is false.
            // notifyOnce is called only after that tracker's recordImpression returns normally.
            if (this.nativeTracker != null && !this.nativeTracker.getOverrideImpressionRecording()) {
                this.nativeTracker.recordImpression();
                this.impressionReporter.notifyOnce();
            } else if (this.interstitialTracker != null && !this.interstitialTracker.getOverrideImpressionRecording()) {
                this.interstitialTracker.recordImpression();
                this.impressionReporter.notifyOnce();
            } else if (this.bannerTracker != null && !this.bannerTracker.getOverrideImpressionRecording()) {
                this.bannerTracker.recordImpression();
                this.impressionReporter.notifyOnce();
            }
        } catch (RemoteException e) {
            AdLog.error("Failed to call recordImpression", e);
        }
    }

    @Override
    public final void trackView(View containerView, View clickedView, Map<String, WeakReference<View>> clickableViews,
            Map<String, WeakReference<View>> impressionViews, boolean isClickable) {
        // The click is forwarded here unless both customClickEnabled and allowCustomClickGesture
        // are true. When both are true, trackOverlay is the only path that forwards clicks,
        // because it requires exactly those two conditions.
        if (!this.customClickEnabled || !this.adConfig.allowCustomClickGesture) {
            handleClick(containerView);
        }
    }

    @Override
    public final void trackOverlay(View containerView, Map<String, WeakReference<View>> clickableViews,
            Map<String, WeakReference<View>> impressionViews, boolean enabled) {
        // The two checks run in order, so the warning names the first missing condition: first the
        // runtime flag from onStart, then the allowance on the response.
        if (!this.customClickEnabled) {
            AdLog.warn(
                    "Custom click reporting for 3p ads failed. enableCustomClickGesture is not set.");
            return;
        }
        if (!this.adConfig.allowCustomClickGesture) {
            AdLog.warn(
                    "Custom click reporting for 3p ads failed. Ad unit id not whitelisted.");
            return;
        }
        handleClick(containerView);
    }

    @Override
    public final void untrackView(View view) {
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public final void saveState(Bundle outState) {
    }

    @Override
    public final void registerClickListeners(View containerView, Map<String, WeakReference<View>> clickableViews,
            Map<String, WeakReference<View>> impressionViews, View.OnTouchListener touchListener,
            View.OnClickListener clickListener) {
        try {
            IObjectWrapper containerWrapper = ObjectWrapper.wrap(containerView);
            // Both maps are copied before any remote call, so the trackers receive plain View maps
            // with no collected entries.
            HashMap<String, View> liveClickable = copyLiveViews(clickableViews);
            HashMap<String, View> liveImpression = copyLiveViews(impressionViews);
            // The branches differ beyond trackViews. Only the interstitial tracker also gets
            // setAdChoicesView, only the banner tracker also gets recordImpression with the
            // container, and the native tracker gets trackViews alone.
            if (this.nativeTracker != null) {
                this.nativeTracker.trackViews(containerWrapper, ObjectWrapper.wrap(liveClickable),
                        ObjectWrapper.wrap(liveImpression));
            } else if (this.interstitialTracker != null) {
                this.interstitialTracker.trackViews(containerWrapper, ObjectWrapper.wrap(liveClickable),
                        ObjectWrapper.wrap(liveImpression));
                this.interstitialTracker.setAdChoicesView(containerWrapper);
            } else if (this.bannerTracker != null) {
                this.bannerTracker.trackViews(containerWrapper, ObjectWrapper.wrap(liveClickable),
                        ObjectWrapper.wrap(liveImpression));
                this.bannerTracker.recordImpression(containerWrapper);
            }
        } catch (RemoteException e) {
            AdLog.error("Failed to call trackView", e);
        }
    }

    @Override
    public final void prepareView(View containerView, Map<String, WeakReference<View>> clickableViews) {
        // Untracks the container from the first non-null tracker. Unlike click and impression
        // forwarding, no override flag is checked.
        try {
            IObjectWrapper containerWrapper = ObjectWrapper.wrap(containerView);
            if (this.nativeTracker != null) {
                this.nativeTracker.untrackView(containerWrapper);
            } else if (this.interstitialTracker != null) {
                this.interstitialTracker.untrackView(containerWrapper);
            } else if (this.bannerTracker != null) {
                this.bannerTracker.untrackView(containerWrapper);
            }
        } catch (RemoteException e) {
            AdLog.error("Failed to call untrackView", e);
        }
    }

    @Override
    public final void handleTouch(View containerView, MotionEvent motionEvent, View clickedView) {
    }

    @Override
    public final boolean isInitialized() {
        // Returns the response's allowCustomClickGesture value, independent of whether onStart has
        // run.
        return this.adConfig.allowCustomClickGesture;
    }

    @Override
    public final void stop() {
        AdLog.warn(
                "Mute This Ad is not supported for 3rd party ads");
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void onStart() {
        // The only place customClickEnabled is set. It enables trackOverlay's forwarding and stops
        // trackView from forwarding whenever the response also allows custom clicks.
        this.customClickEnabled = true;
    }

    @Override
    public final void setTouchHandler(TokenService touchHandler) {
        AdLog.warn(
                "Mute This Ad is not supported for 3rd party ads");
    }

    @Override
    public final void setVideoListener(AdRequestCallback videoListener) {
        AdLog.warn(
                "Mute This Ad is not supported for 3rd party ads");
    }

    @Override
    public final void handleMessage(String message) {
    }

    @Override
    public final void setAdListener(UnconfirmedClickListener adListener) {
    }

    @Override
    public final boolean handleCustomAction(Bundle extras) {
        return false;
    }
}
