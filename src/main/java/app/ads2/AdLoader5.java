/*
 * Loads a rewarded ad from a response whose payload carries HTML. load builds a web view for the
 * ad, wires a touch tracker, an overlay launcher and the creation result's listeners around it,
 * renders it, then loads the payload's HTML unless that step is skipped, and chains the outcome
 * through PlaybackTask on the given executor. The touch tracker is shared between the view setup
 * inside the chain and the listener attached to the returned future.
 */
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class AdLoader5 implements AdRequestFilter<RewardedAdPresenter> {
  private final Context context;
  private final AdRequestSnapshot config;
  private final AdLoader2 signalsFactory;
  private final Executor executor;
  private final VersionInfo requestBuilder;
  private final AdLoaderFactory adRequestFactory;

  public AdLoader5(
      Context context,
      VersionInfo version,
      AdRequestSnapshot snapshot,
      Executor executor,
      AdLoader2 signals,
      AdLoaderFactory factory) {
    this.context = context;
    this.config = snapshot;
    this.signalsFactory = signals;
    this.executor = executor;
    this.requestBuilder = version;
    this.adRequestFactory = factory;
  }

  /**
   * Accepts a response only when its ad payload and that payload's HTML are both non-null; load
   * later reads baseUrl and html from the same payload.
   */
  @Override
  public final boolean matches(FieldPair request, AdResponse2 response) {
    AdPayload content = response.ad;
    return content != null && content.html != null;
  }

  @Override
  public final ListenableFuture<RewardedAdPresenter> load(
      FieldPair request, AdResponse2 response) {
    TouchTracker tracker = new TouchTracker();
    ListenableFuture future =
        com.google.android.gms.internal.ads.q0.OooOO0o(
            Futures.immediateFuture(null),
            input -> {
              AdWebView adView =
                  adRequestFactory.createAd(
                      config.responseInfo, response.isAugmentedRealityAd);
              adView.setAnalyticsLoggingEnabled(response.isAnalyticsLoggingEnabled);
              tracker.attach(context, adView.getView());

              // The launcher receives this handle while it is still empty; the handle gets its
              // value only after createAdRequest returns below.
              RequestHandle handle = new RequestHandle<Object>();
              OverlayLauncher launcher =
                  new OverlayLauncher(
                      context, adRequestFactory, config, requestBuilder, response, handle, adView);

              AdViewHelper callbackAdapter = new AdViewHelper(launcher, adView);
              AdCreationResult result =
                  signalsFactory.createAdRequest(new AdSettings(request, response, null), callbackAdapter);
              handle.set(result);

              AdViewHelper.attach(adView, result.getListenerDispatcher());
              result.getLogger().addListener(new ProxyCallbackAdapter(adView), ThreadPools.mainExecutor);
              result.getRenderer().render(adView, true);

              ListenableFuture f1;
              FlagDefinition<Boolean> asyncLoadFlag = AdFlags.asyncLoadFlag;
              // With the async-load flag on, augmented-reality ads continue with an
              // already-completed null future and their HTML is not loaded here; every other ad
              // loads its HTML against the payload's base URL before PlaybackTask runs.
              if (GlobalServices.getStorage().get(asyncLoadFlag).booleanValue() && response.isAugmentedRealityAd) {
                f1 = Futures.immediateFuture(null);
              } else {
                result.getRenderer();
                AdPayload content = response.ad;
                f1 = AdResponseLoader.load(adView, content.baseUrl, content.html);
              }

              // Chains f1 through PlaybackTask, passing executor along.
              return com.google.android.gms.internal.ads.q0.OooOO0O(
                  f1,
                  new PlaybackTask(this, adView, response, result),
                  executor);
            },
            executor);
    // Listeners on a ListenableFuture run once it completes, on success or failure, so the tracker
    // callback runs on the executor either way.
    future.addListener(ViewTrackerCallbacks.create(tracker), executor);
    return future;
  }
}
