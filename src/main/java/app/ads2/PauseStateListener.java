package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.overlay.OverlayLifecycleListener;

/**
 * {@link OverlayLifecycleListener} that forwards overlay open and close events to an
 * {@link ItemEventBroadcaster} and records whether the overlay has been closed.
 */
public final class PauseStateListener implements OverlayLifecycleListener {
  /**
   * Starts false and becomes true only on overlay close; nothing resets it.
   */
  private AtomicBoolean active = new AtomicBoolean(false);
  private final ItemEventBroadcaster callback;

  public PauseStateListener(ItemEventBroadcaster callback) {
    this.callback = callback;
  }

  public final boolean isActive() {
    return active.get();
  }

  @Override
  public final void onOverlayOpened() {
    this.callback.onAdImpression();
  }

  @Override
  public final void onOverlayClosed() {
    this.active.set(true);
    this.callback.onAdClosed();
  }

  /**
   * Pause and resume are ignored; only open and close are forwarded.
   */
  @Override
  public final void onPause() {
  }

  @Override
  public final void onResume() {
  }
}
