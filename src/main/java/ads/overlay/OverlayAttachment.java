/*
 * Detaches an AdWebView from its parent view group and marks it detached. It records the layout
 * params, activity context, parent and child index the view had there.
 */
package ads.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.ads2.AdWebView;

/**
 * Detaches a WebView from its original parent when used for overlays.
 */
public final class OverlayAttachment {
  public final ViewGroup.LayoutParams layoutParams;
  public final Context context;
  public final ViewGroup parent;
  public final int index;

  public OverlayAttachment(AdWebView webView) throws OverlayException {
    this.layoutParams = webView.getLayoutParams();
    ViewParent viewParent = webView.getParent();
    this.context = webView.getActivity();
    boolean isViewGroupInstance = viewParent != null && viewParent instanceof ViewGroup;
    if (!isViewGroupInstance) {
      // Thrown before any removal, so on failure the web view stays attached.
      throw new OverlayException("Could not get the parent of the WebView for an overlay.");
    }

    this.parent = (ViewGroup) viewParent;
    // The index has to be read before removeView, because afterwards the view is no longer a child
    // of the parent.
    this.index = parent.indexOfChild(webView.getView());
    parent.removeView(webView.getView());
    webView.setDetached(true);
  }
}
