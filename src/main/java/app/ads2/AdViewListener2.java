/*
 * Handles the outcome of a banner ad load for a BannerAdManager. On success it swaps the loaded
 * ViewAdapter into the owner's ad frame and adds a close-button overlay when allowed. It then
 * sizes the frame, reports the wrapped adapter to the owner's listener and finally runs the
 * adapter. A failed load only clears the owner's current ad data.
 */
package app.ads2;

import android.widget.RelativeLayout;

import ads.overlay.CloseButtonLayout;
import ads.search.AdServiceLocator;

final class AdViewListener2 implements AdLoadCallback {
  private final BannerAdManager owner;

  AdViewListener2(BannerAdManager ky) {
    this.owner = ky;
  }

  @Override
  public final void onAdLoaded(Object obj) {
    ViewAdapter rm = (ViewAdapter) obj;
    // The previous ad is destroyed before it is replaced, so the owner never keeps two adapters.
    if (this.owner.adData != null) {
      this.owner.adData.destroy();
    }
    this.owner.adData = rm;
    this.owner.adFrame.removeAllViews();
    this.owner.adFrame
        .addView(rm.getView(), AdServiceLocator.getPlatformCompat().createLayoutParams());
    // The close-button overlay is skipped only for non-clickable ads once the limit is reached.
    if (rm.isClickable()) {
      CloseButtonLayout closeButtonLayout = this.owner.createAdViewParams(rm);
      RelativeLayout.LayoutParams createLayoutParams = BannerAdManager.createLayoutParams(rm);
      // The close button is shown only when the ad is ready and not yet visible.
      closeButtonLayout.setCloseButtonVisible(rm.isReady() && !rm.isVisible());
      this.owner.adFrame.addView(closeButtonLayout, createLayoutParams);
    } else if (this.owner.interactionListener.minor < ((Integer) GlobalServices.getStorage().get(
        (FlagDefinition<?>) AdFlags.overlayLimit)).intValue()) {
      CloseButtonLayout closeButtonLayout2 = this.owner.createAdViewParams(rm);
      RelativeLayout.LayoutParams createLayoutParams2 = BannerAdManager.createLayoutParams(rm);
      closeButtonLayout2.setCloseButtonVisible(rm.isReady() && !rm.isVisible());
      this.owner.adFrame.addView(closeButtonLayout2, createLayoutParams2);
    }
    this.owner.attachListener(rm);
    // The minimum height and width follow the owner's ad size in pixels, and buildAdSize is called
    // separately for each.
    this.owner.adFrame.setMinimumHeight(this.owner.buildAdSize().heightPixels);
    this.owner.adFrame.setMinimumWidth(this.owner.buildAdSize().widthPixels);
    this.owner.adListener.notifyFailure(new AdapterWrapper(rm, this.owner));
    // rm.execute() runs last, after the view, overlay and listener are attached.
    rm.execute();
  }

  @Override
  public final void onAdFailed() {
    this.owner.adData = null;
  }
}
