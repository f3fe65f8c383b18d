/*
 * Handles an event from an AdWebView by first dismissing its overlay handle, if any, then
 * finishing the first overlay found, in order: the overlay, then the expanded overlay. With
 * neither present, it logs an error.
 */
package app.ads2;

import java.util.Map;

import ads.overlay.AdOverlayActivity;

final class CloseOverlayHandler
  implements EventListener2
{
  @Override
  public final void onEvent(Object view, Map map)
  {
    AdWebView adWebView = (AdWebView)view;
    if (adWebView.getOverlayHandle() != null)
      adWebView.getOverlayHandle().dismiss();
    AdOverlayActivity overlay = adWebView.getOverlay();
    if (overlay != null)
    {
      overlay.finishAdOverlay();
      return;
    }
    AdOverlayActivity expandedOverlay = adWebView.getExpandedOverlay();
    if (expandedOverlay != null)
    {
      expandedOverlay.finishAdOverlay();
      return;
    }
    AdLog.error("A GMSG tried to close something that wasn't an overlay.");
  }
}
