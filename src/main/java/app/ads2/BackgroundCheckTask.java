package app.ads2;

/**
 * Decides, under the tracker's lock, whether the app has really moved to the background. If it is
 * still marked foreground but paused, the flag is cleared and each foreground listener is told
 * false.
 */
final class BackgroundCheckTask implements Runnable {
  private final AppActivityTracker owner;

  BackgroundCheckTask(AppActivityTracker owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      if (owner.isForeground && owner.paused) {
        AppActivityTracker.setForeground(owner, false);
        AdLog.debug("App went background");
        for (BooleanCallback callback : owner.foregroundListeners) {
          // A listener that throws is logged, so the remaining listeners are still notified.
          try {
            callback.onResult(false);
          } catch (Exception throwable) {
            AdLog.error("", throwable);
          }
        }
      } else {
        AdLog.debug("App is still foreground");
      }
    }
  }
}
