/*
 * Manages a banner-style ad shown inside a FrameLayout created from the context. loadAd hands a
 * request to the AppOpenAdLoader together with callbacks that hold this manager, and onEvent2
 * stamps the start time and may schedule a timer from the ad's width. onClose, onStartup and that
 * timer all end in releaseResources, which tears the ad down once per load: it detaches the view,
 * empties the frame, unregisters the timer, reports the elapsed time and destroys the adapter.
 * Shared state is adData, the AtomicBoolean flag that loadAd replaces, refreshTimer and
 * lastRefreshTime. Many setters of the manager interface do nothing or return null.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.overlay.CloseButtonConfig;
import ads.overlay.CloseButtonLayout;
import ads.overlay.OverlayCloseListener;
import ads.search.AdServiceLocator;
import app.common.client.Preconditions;
import com.google.android.gms.internal.ads.AdRootComponent;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BannerAdManager extends AdManagerStub implements OverlayCloseListener, EventListener3, StartupCallback {
  private final com.google.android.gms.internal.ads.AppOpenAdLoader adLoader;
  private final String adUnitId;
  final VersionInfo interactionListener;
  protected ViewAdapter adData;
  final ViewGroup adFrame;
  /**
   * Makes releaseResources run at most once per load: the first compareAndSet(false, true) wins
   * and every later call does nothing until loadAd installs a fresh AtomicBoolean.
   */
  private AtomicBoolean loadInProgress = new AtomicBoolean();
  private final Context context;
  private final AdRootComponent adConfig;
  final ListenerHub2 adListener;
  /**
   * Set by onEvent2; releaseResources reads it to unregister the timer from the activity tracker.
   */
  private PausableTimer refreshTimer;
  /**
   * Clock time of the last onEvent2 that found adData set; releaseResources subtracts it from the
   * current time. It starts at 0.
   */
  private long lastRefreshTime;

  public BannerAdManager(AdRootComponent adConfig, Context context, String s, com.google.android.gms.internal.ads.AppOpenAdLoader adLoader, ListenerHub2 listenerHub2, VersionInfo versionInfo) {
    this.adFrame = new FrameLayout(context);
    this.adConfig = adConfig;
    this.context = context;
    this.adUnitId = s;
    this.adLoader = adLoader;
    this.adListener = listenerHub2;
    // The hub gets this manager as its click listener while the constructor is still running.
    listenerHub2.setClickListener(this);
    this.interactionListener = versionInfo;
  }

  // Top corner of the parent; right side when isAdOpen() is true, left side otherwise.
  static RelativeLayout.LayoutParams createLayoutParams(ViewAdapter adData) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(adData.isAdOpen() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
    return params;
  }

  /**
   * Pairs with createLayoutParams: an open ad puts the button top-right with its padding on the
   * left, otherwise it sits top-left with padding on the right. Example: padding 12 and isAdOpen()
   * true give left 12, right 0, top 0, bottom 12 and buttonSize 50.
   */
  final CloseButtonLayout createAdViewParams(ViewAdapter adData) {
    boolean adOpen = adData.isAdOpen();
    int padding = GlobalServices.getStorage().get(AdFlags.closeButtonPadding).intValue();
    CloseButtonConfig config = new CloseButtonConfig();
    config.buttonSize = 50;
    config.paddingLeft = adOpen ? padding : 0;
    config.paddingRight = adOpen ? 0 : padding;
    config.paddingTop = 0;
    config.paddingBottom = padding;
    return new CloseButtonLayout(this.context, config, this);
  }

  final void attachListener(ViewAdapter adData) {
    adData.notifyChange(this);
  }

  final AdSize buildAdSize() {
    // Expects adData to be non-null; getAdSize does the same conversion but returns null when
    // there is no adapter.
    return AdSizeUtil.createAdSizes(context, Collections.singletonList(adData.getSizeInfo()));
  }

  @Override
  public final synchronized String getMediationAdapterClassName() {
    return null;
  }

  @Override
  public final boolean isLoading() {
    return false;
  }

  @Override
  public final synchronized VersionInfo2 getAdMetadata() {
    return null;
  }

  @Override
  public final Bundle getAdExtras() {
    return new Bundle();
  }

  @Override
  public final synchronized void resume() {
    Preconditions.checkMainThread("resume must be called on the main UI thread.");
  }

  @Override
  public final synchronized boolean isReady() {
    // Readiness is the loader's isLoading() state; loadAd returns false while it is true, so a
    // second load cannot start.
    return this.adLoader.isLoading();
  }

  @Override
  public final void setManualImpressionsEnabled(boolean z) {
  }

  @Override
  public final void setCallback(AdListenerBinder videoOptionsParcel) {
  }

  @Override
  public final synchronized void destroy() {
    Preconditions.checkMainThread("destroy must be called on the main UI thread.");
    // The adapter is destroyed but adData keeps pointing at it, so getAdSize and onEvent2 still
    // see it afterwards.
    BaseAdapter adapter = this.adData;
    if (adapter != null) {
      adapter.destroy();
    }
  }

  @Override
  public final synchronized IVideoController getVideoController() {
    return null;
  }

  @Override
  public final void onStartup() {
    // Startup and close both route into releaseResources, so whichever comes first does the
    // teardown.
    releaseResources();
  }

  @Override
  public final synchronized void setAdSize(AdSize adSize) {
    Preconditions.checkMainThread("setAdSize must be called on the main UI thread.");
  }

  @Override
  public final void setUserId(String str) {
  }

  @Override
  public final void onClose() {
    // Same release path as onStartup; the flag turns a second trigger into a no-op.
    releaseResources();
  }

  @Override
  public final synchronized void setImmersive(boolean z) {
  }

  @Override
  public final void setRemoteCallback(RemoteCallback remoteCallback) {
    // The remote callback becomes the hub's success listener, not a field of this manager.
    this.adListener.setSuccessListener(remoteCallback);
  }

  private final void releaseResources() {
    // Only the first caller after a loadAd gets past this check, so the timer, close and startup
    // cannot tear down twice.
    if (this.loadInProgress.compareAndSet(false, true)) {
      ViewAdapter adapter = this.adData;
      // Detaching is skipped when there is no adapter or the adapter has no view.
      if (adapter != null && adapter.getView() != null) {
        this.adListener.detachView(this.adData.getView());
      }
      this.adListener.dispatchFromRoot();
      this.adFrame.removeAllViews();
      PausableTimer timer = this.refreshTimer;
      if (timer != null) {
        // Runs only if onEvent2 created a timer; otherwise there is nothing to unregister.
        AdServiceLocator.getActivityTracker().removeListener(timer);
      }
      ViewAdapter current = this.adData;
      if (current != null) {
        // Reports the time elapsed since the last onEvent2. Example: lastRefreshTime 1000 and a
        // clock of 31000 give 30000. Without a prior onEvent2, lastRefreshTime is still 0.
        current.setDuration(AdServiceLocator.getClock().currentTimeMillis() - this.lastRefreshTime);
      }
      // destroy is the last step, after the view is detached and the frame is emptied, and it runs
      // its main-thread check here as well.
      destroy();
    }
  }

  @Override
  public final void stopLoading() {
  }

  @Override
  public final synchronized void setFlags(BooleanFlagsParcelable boolFlagParcel) {
  }

  @Override
  public final void setPlacement(String str) {
  }

  @Override
  public final synchronized void setRenderedAdListener(CustomRenderedAdListener customRenderedAdListener) {
  }

  @Override
  public final void setCallbackListener(AdCallbackListener adCallbackListener) {
  }

  @Override
  public final AppEventReceiver getAppEventListener() {
    return null;
  }

  @Override
  public final void setIntParcelable(IntParcelable intParcel) {
  }

  @Override
  public final void setAdCallback(IAdCallbackListener adCallbackListener) {
  }

  @Override
  public final IAdCallbackListener getAdCallback() {
    return null;
  }

  @Override
  public final void setAppEventListener(AppEventReceiver appEventListener) {
  }

  @Override
  public final void setParcelableInt(ParcelableInt anyParcel) {
    this.adLoader.setPublisherParams(anyParcel);
  }

  @Override
  public final void showInterstitial() {
  }

  @Override
  public final synchronized AdSize getAdSize() {
    AdSize adSize;
    Preconditions.checkMainThread("getAdSize must be called on the main UI thread.");
    ViewAdapter adapter = this.adData;
    if (adapter != null) {
      // The adapter's single size entry is turned into an AdSize; with no adapter the method
      // returns null.
      adSize = AdSizeUtil.createAdSizes(this.context, Collections.singletonList(adapter.getSizeInfo()));
    } else {
      adSize = null;
    }
    return adSize;
  }

  @Override
  public final void setServiceInterface(ServiceInterface serviceInterface) {
  }

  @Override
  public final synchronized boolean loadAd(AdRequestParcel adRequestParcel) {
    Preconditions.checkMainThread("loadAd must be called on the main UI thread.");
    AdServiceLocator.getScreenState();
    // The load goes ahead unless the context reports integration-manager-only mode and the request
    // has no mediation config; that case logs the error and reports error code 8.
    if (!ScreenState.isIntegrationManagerOnly(this.context) || adRequestParcel.mediationConfig != null) {
      boolean isReady = isReady();
      if (isReady) {
        return false;
      }
      // A fresh flag lets releaseResources run again for this load, because the previous flag may
      // already be set.
      this.loadInProgress = new AtomicBoolean();
      FallbackTask fallbackTask = new FallbackTask(this);
      // FallbackTask and AdViewListener2 both receive this manager, so the loader's callbacks can
      // reach its fields; the loader's boolean is returned as is.
      return this.adLoader.loadAd(adRequestParcel, this.adUnitId, fallbackTask, new AdViewListener2(this));
    }
    AdLog.error("Failed to load the ad because app ID is missing.");
    this.adListener.onErrorCode(8);
    return false;
  }

  @Override
  public final void setMetadataListener(AdMetadataChangedListener adMetadataChangedListener) {
  }

  @Override
  public final void setOwnerService(ServiceInterface2 serviceInterface, String str) {
  }

  @Override
  public final synchronized String getAdUnitId() {
    return this.adUnitId;
  }

  @Override
  public final synchronized void setAdInterface(AdInterface adInterface) {
  }

  @Override
  public final synchronized void clearAds() {
  }

  @Override
  public final IObjectWrapper getWrappedView() {
    Preconditions.checkMainThread("getAdFrame must be called on the main UI thread.");
    // The same FrameLayout is wrapped every time; release only removes its children, so it can be
    // reused across loads.
    return ObjectWrapper.wrap(this.adFrame);
  }

  @Override
  public final void setDebugListener(RewardedVideoListener communicationListener) {
  }

  @Override
  public final synchronized String getMediationVersion() {
    return null;
  }

  @Override
  public final synchronized void pause() {
    Preconditions.checkMainThread("pause must be called on the main UI thread.");
  }

  @Override
  public final void onEvent2() {
    if (this.adData == null) {
      return;
    }
    // The start time is recorded even when the width turns out to be 0 or negative, so a later
    // release still measures from here.
    this.lastRefreshTime = AdServiceLocator.getClock().currentTimeMillis();
    int width = this.adData.getWidth();
    // The width also serves as the timer delay; when it is not positive no timer is scheduled, and
    // release then has to come from onClose or onStartup.
    if (width <= 0) {
      return;
    }
    // When the timer fires, the ad is released on the executor.
    (this.refreshTimer = new PausableTimer(this.adConfig.scheduledExecutor(), AdServiceLocator.getClock()))
        .scheduleAfter(width, () -> this.adConfig.listenerExecutor().execute(() -> releaseResources()));
  }
}
