package app.ads2;

import android.app.Activity;

import com.google.android.gms.dynamic.ObjectWrapper;

final class AdOverlayTask extends ClientLoader {

  private final OverlayHelper overlayHelper;
  private final Activity activity;

  AdOverlayTask(OverlayHelper overlayHelper, Activity activity) {
    this.overlayHelper = overlayHelper;
    this.activity = activity;
  }

  /**
   * The activity is wrapped before being handed to the service.
   */
  @Override
  public final Object runInContext(ClientAdsService creator) {
    return creator
        .createAdLoader(ObjectWrapper.wrap(this.activity));
  }

  @Override
  public final Object resolveOverlay() {
    return this.overlayHelper.resolver.resolve(activity);
  }

  /**
   * Reports the fallback under the "ad_overlay" label and always yields null.
   */
  @Override
  protected final Object onFallback() {
    OverlayHelper.reportFallback(this.activity, "ad_overlay");
    return null;
  }
}
