/*
 * Forwards each attach of a view to its window into the host's traverse call, passing the stored
 * callback and a fixed 10; detaching does nothing.
 */
package app.ads2;

import android.view.View;

final class AttachStateListener implements View.OnAttachStateChangeListener {
  private final AdWebViewClient host;
  private final AdWebViewBridge callback;

  AttachStateListener(AdWebViewClient host, AdWebViewBridge callback) {
    this.host = host;
    this.callback = callback;
  }

  @Override
  public final void onViewAttachedToWindow(View v) {
    host.traverse(v, callback, 10);
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {
  }
}
