package app.ads2;

import android.content.Context;

import ads.overlay.AdOverlayInfoParcel;

import ads.search.AdServiceLocator;

import ads.overlay.ArtworkInfo;

final class OverlayLauncher2 implements SettingsCallback {
  private final RequestHandle listener;

  OverlayLauncher2(RequestHandle listener2) {
    this.listener = listener2;
  }

  /**
   * Any Exception from the lookup, the cast or the launch is caught and logged, so none reaches
   * the caller.
   */
  @Override
  public final void apply(boolean z, Context context) {
    RequestHandle handle = listener;
    try {
      AdServiceLocator.getOverlayStarter();
      AdOverlayInfoParcel overlayInfo = (AdOverlayInfoParcel) handle.get();

      ArtworkInfo.start(context, overlayInfo, true);

    } catch (Exception e) {
      AdLog.warn("Overlay could not be shown", e);
    }
  }
}
