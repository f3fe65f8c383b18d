/*
 * Controls the single showing of a rewarded ad and the cleanup of its AdWebView. show() first
 * applies a visibility check that a flag can turn on, then refuses a second show. Otherwise it
 * marks the ad shown, refreshes the lifecycle listeners and hands off to showAdapter. Each refusal
 * or failure is reported through eventReporter and returned as false rather than thrown.
 * finalize() uses the shown flag and a deferred-destroy flag to decide whether the web view is
 * destroyed. The shown flag is unsynchronized state read and written by show(), isShown() and
 * finalize().
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import ads.search.AdServiceLocator;

/**
 * Shows a rewarded ad at most once. The AdWebView is held weakly, so this presenter does not keep it
 * alive.
 */
public final class RewardedAdPresenter extends BaseAdapter {
    private final Context appContext;
    private final SettingsCallback showAdapter;
    private final WeakReference<AdWebView> activityRef;
    private final ConfigListenerSet lifecycle;
    private final AdEventDispatcher eventReporter;
    private final BundleAccumulator extrasProvider;
    private final PauseStateListener availabilityChecker;
    private final com.google.android.gms.internal.ads.BlockedImpressionReporter policyReporter;
    private final RewardItem rewardCallback;
    private boolean shown = false;

    RewardedAdPresenter(ComponentHolder2 holder, Context appContext, AdWebView activity,
            SettingsCallback adapter, ConfigListenerSet logger, AdEventDispatcher reporter,
            BundleAccumulator factory, PauseStateListener client, AdResponse2 response,
            com.google.android.gms.internal.ads.BlockedImpressionReporter policyChecker) {
        super(holder);
        this.appContext = appContext;
        this.showAdapter = adapter;
        this.activityRef = new WeakReference<>(activity);
        this.lifecycle = logger;
        this.eventReporter = reporter;
        this.extrasProvider = factory;
        this.availabilityChecker = client;
        this.policyReporter = policyChecker;
        // Built once from the response's rewards. getRewardCallback returns this same instance on
        // every call.
        this.rewardCallback = new SourceInfo(response.rewards);
    }

    public final boolean isAvailable() {
        return this.availabilityChecker.isActive();
    }

    public final boolean isAdAvailable() {
        AdWebView activity = this.activityRef.get();
        // False once the AdWebView has been collected or destroyed.
        return (activity == null || activity.isDestroyed()) ? false : true;
    }

    public final boolean isShown() {
        return this.shown;
    }

    public final Bundle getExtras() {
        return this.extrasProvider.getBundle();
    }

    public final boolean show(boolean override, Activity activity) {
        FlagDefinition<Boolean> flag = AdFlags.backgroundShowCheck;
        if (GlobalServices.getStorage().get(flag).booleanValue()) {
            AdServiceLocator.getScreenState();
            if (ScreenState.isAppVisibleToUser(this.appContext)) {
                AdLog.warn(
                        "Rewarded ads that show when your app is in the background are a violation of AdMob policies and may lead to blocked ad serving. To learn more, visit https://googlemobileadssdk.page.link/admob-interstitial-policies");
                this.eventReporter.onComplete();
                if (GlobalServices.getStorage().get(AdFlags.backgroundShowReport).booleanValue()) {
                    this.policyReporter.report(holder.fieldPair.secondary.common.gwsQueryId);
                }
                return false;
            }
        }
        // This duplicate check comes after the visibility check, so a show refused there does not
        // use up the single allowed show.
        if (this.shown) {
            AdLog.warn("The rewarded ad have been showed.");
            this.eventReporter.onEvent(new ParcelableAdInfo(1,
                    "The ad has already been shown.", "com.google.android.gms.ads"));
            return false;
        }
        // Set before showAdapter is called, so even a show that fails with ConsentException counts
        // as shown and cannot be retried.
        this.shown = true;
        this.lifecycle.refresh();
        // A null activity falls back to the stored context; otherwise the activity itself is
        // passed as the Context.
        Context applicationContext = activity == null ? this.appContext : activity;
        try {
            this.showAdapter.apply(override, applicationContext);
            return true;
        } catch (ConsentException e) {
            this.eventReporter.onResult(e);
            return false;
        }
    }

    public final RewardItem getRewardCallback() {
        return this.rewardCallback;
    }

    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        // With deferredAdDestroy on, a shown ad's web view is left alone and an unshown one is
        // destroyed on the background executor. With the flag off, any web view that is still
        // reachable is destroyed on the finalizer thread, whether or not it was shown. The finally
        // block runs super.finalize in every case.
        try {
            AdWebView activity = this.activityRef.get();
            if (GlobalServices.getStorage().get(AdFlags.deferredAdDestroy).booleanValue()) {
                if (this.shown || activity == null) {
                    return;
                }
                ThreadPools.backgroundExecutor.execute(DestroyAction.create(activity));
                return;
            }
            if (activity != null) {
                activity.destroy();
            }
        } finally {
            super.finalize();
        }
    }
}
