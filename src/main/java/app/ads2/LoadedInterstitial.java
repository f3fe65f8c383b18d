package app.ads2;

import android.content.Context;

import java.lang.ref.WeakReference;

import ads.search.AdServiceLocator;

import com.google.android.gms.internal.ads.BlockedImpressionReporter;

/**
 * A loaded interstitial that can be shown successfully at most once.
 */
public final class LoadedInterstitial extends BaseAdapter {
    private final Context context;

    /**
     * Held weakly so this object does not keep the web view alive.
     */
    private final WeakReference<AdWebView> adViewRef;

    private final ConfigListenerSet presenter;

    private final SettingsCallback adRenderer;

    private final PauseStateListener viewabilityTracker;

    private final BlockedImpressionReporter eventReporter;

    private boolean hasShown;

    private final AdEventDispatcher logger;

    LoadedInterstitial(ComponentHolder2 registry, Context context, AdWebView adView, ConfigListenerSet presenter, SettingsCallback adRenderer, PauseStateListener viewabilityTracker, BlockedImpressionReporter eventReporter, AdEventDispatcher logger) {
        super(registry);
        hasShown = false;
        this.context = context;
        adViewRef = new WeakReference<>(adView);
        this.presenter = presenter;
        this.adRenderer = adRenderer;
        this.viewabilityTracker = viewabilityTracker;
        this.eventReporter = eventReporter;
        this.logger = logger;
    }

    public final boolean isReady() {
        return viewabilityTracker.isActive();
    }

    public final boolean showInterstitial(boolean p) {
        boolean show = false;
        Boolean value = GlobalServices.getStorage().get(AdFlags.BLOCK_BACKGROUND_INTERSTITIALS);
        if (value) {
            AdServiceLocator.getScreenState();
            // Showing while the app is in the background is refused
            boolean shouldPrevent = ScreenState.isAppVisibleToUser(context);
            // A blocked show returns false without setting hasShown, so a later call may still
            // show.
            if (shouldPrevent) {
                AdLog.warn("Interstitials that show when your app is in the background are a violation of AdMob policies and may lead to blocked ad serving. To learn more, visit  https://googlemobileadssdk.page.link/admob-interstitial-policies");
                logger.onComplete();
                Boolean value4 = GlobalServices.getStorage().get(AdFlags.LOG_BLOCKED_INTERSTITIALS);
                if (value4) {
                    eventReporter.report(holder.fieldPair.secondary.common.gwsQueryId);
                }
                return false;
            }
        }
        if (!hasShown) {
            show = true;
        }
        if (!show) {
            return false;
        } else {
            // Listeners are notified before rendering, so they hear of a show even if rendering
            // then fails.
            presenter.refresh();
            try {
                adRenderer.apply(p, context);
                // Set only after show returns. A ConsentException leaves hasShown false, so
                // another attempt is allowed.
                hasShown = true;
                return true;
            } catch (ConsentException exception) {
                logger.onResult(exception);
                return false;
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            AdWebView adView =
                    adViewRef.get();
            Boolean value = GlobalServices.getStorage().get(AdFlags.DEFER_DESTROY_ON_FINALIZE);
            // With the flag on, the view is destroyed off this thread, and only if the ad was
            // never shown. With it off, the view is destroyed here whether shown or not.
            if (value) {
                if (!hasShown) {
                    if (adView != null) {
                        ThreadPools.backgroundExecutor.execute(DestroyTask2.create(adView));
                    }
                }
            } else {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } finally {
            // Runs even if the cleanup above throws.
            super.finalize();
        }
    }
}
