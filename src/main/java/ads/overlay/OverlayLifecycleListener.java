package ads.overlay;

/**
 * Interface receiving overlay lifecycle events.
 */
public interface OverlayLifecycleListener {
  void onOverlayOpened();

  void onOverlayClosed();

  /**
   * onPause and onResume follow the host activity's pause and resume.
   */
  void onPause();

  void onResume();
}
