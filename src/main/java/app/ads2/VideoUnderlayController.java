/*
 * Manages at most one SurfaceController underlay inside a given ViewGroup for an ad host.
 * showUnderlay creates the underlay, adds it behind the container's other children and sets its
 * bounds. updateUnderlayPosition and pause act on it only while it exists. destroy releases it,
 * removes it and clears the field, so a later showUnderlay can create a new one. destroy, pause,
 * updateUnderlayPosition and getUnderlay check for the main thread first.
 */
package app.ads2;

import android.content.Context;
import android.view.ViewGroup;

import app.common.client.Preconditions;

public final class VideoUnderlayController {
  private final ViewGroup container;
  private final Context context;
  private final AppContext adHost;

  private SurfaceController underlay;

  private VideoUnderlayController(
      Context context, ViewGroup container, AppContext adHost, SurfaceController underlay) {
    // Falls back to the given context when it has no application context.
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.container = container;
    this.adHost = adHost;
    this.underlay = null;
  }

  /**
   * The AdWebView serves as the AppContext host.
   */
  public VideoUnderlayController(Context context, ViewGroup container, AdWebView view) {
    this(context, container, view, null);
  }

  public final void destroy() {
    Preconditions.checkMainThread("onDestroy must be called from the UI thread.");
    if (this.underlay != null) {
      this.underlay.release();
      // Release happens before removal from the container, and clearing the field turns further
      // destroy or pause calls into no-ops.
      this.container.removeView(this.underlay);
      this.underlay = null;
    }
  }

  public final void pause() {
    Preconditions.checkMainThread("onPause must be called from the UI thread.");
    if (this.underlay != null) {
      this.underlay.pause();
    }
  }

  public final void showUnderlay(int x, int y, int width, int height, int bitrate, boolean autoplay, VideoPlayerConfig formatSelector) {
    // A second call while an underlay exists does nothing; destroy must run first to replace it.
    if (this.underlay != null) {
      return;
    }
    FlagHelper.evaluate(this.adHost.getMetrics().getSource(), this.adHost.getStartTick(), "vpr2");
    AppContext appContext = this.adHost;
    this.underlay =
        new SurfaceController(context, appContext, bitrate, autoplay, appContext.getMetrics().getSource(), formatSelector);
    // Index 0 places the underlay behind the other children.
    this.container.addView(this.underlay, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Bounds are applied only after the view is in the container.
    this.underlay.setBounds(x, y, width, height);
    this.adHost.setUnderlayAttached(false);
  }

  public final void updateUnderlayPosition(int x, int y, int width, int height) {
    Preconditions.checkMainThread("The underlay may only be modified from the UI thread.");
    if (this.underlay != null) {
      this.underlay.setBounds(x, y, width, height);
    }
  }

  /**
   * Returns null before the first showUnderlay and after destroy.
   */
  public final SurfaceController getUnderlay() {
    Preconditions.checkMainThread("getAdVideoUnderlay must be called from the UI thread.");
    return this.underlay;
  }
}
