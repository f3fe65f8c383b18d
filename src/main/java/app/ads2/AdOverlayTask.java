/*
 * Loads an ad overlay for one activity through three routes of its ClientLoader base: a client-API
 * creator given the wrapped activity, the banner loader's resolver, and a null fallback that is
 * logged.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

final class AdOverlayTask extends ClientLoader {

  private final BannerLoader overlayHelper;
  private final Activity activity;

  AdOverlayTask(BannerLoader overlayHelper, Activity activity) {
    this.overlayHelper = overlayHelper;
    this.activity = activity;
  }

  @Override
  public final Object loadFromClientApi(ClientAdsService creator) {
    return creator
        .createAdLoader(ObjectWrapper.wrap(this.activity));
  }

  @Override
  public final Object loadRemoteImpl() {
    return this.overlayHelper.resolver.resolve(activity);
  }

  @Override
  protected final Object loadFallback() {
    // Records the fallback under the ad_overlay tag before yielding null.
    BannerLoader.logFallback(this.activity, "ad_overlay");
    return null;
  }
}
