/*
 * Callback that refreshes the visibility of the owner overlay's web view each time it fires.
 */
package ads.overlay;

import app.ads2.AdWebView;
import app.ads2.BooleanCallback3;

final class WebViewVisibilityListener implements BooleanCallback3 {
  private final AdOverlayActivity owner;

  WebViewVisibilityListener(AdOverlayActivity activity) {
    this.owner = activity;
  }

  @Override
  public final void onResult(boolean isRegistered) {
    // The boolean is ignored, and the web view is read when the callback fires; a null one is
    // skipped.
    AdWebView webView = this.owner.webView;
    if (webView != null) {
      webView.updateVisibility();
    }
  }
}
