/*
 * Polls a SurfaceController from the main handler every 250 ms until it is stopped. stop sets the
 * flag and then polls once more directly.
 */
package app.ads2;


final class RepeatingPollTask implements Runnable {
  private SurfaceController poller;
  private boolean stopped = false;

  RepeatingPollTask(SurfaceController layoutPoller) {
    this.poller = layoutPoller;
  }

  private final void scheduleNext() {
    // Removing any pending run first keeps at most one queued, so repeated start calls do not
    // stack.
    ScreenState.mainHandler.removeCallbacks(this);
    ScreenState.mainHandler.postDelayed(this, 250L);
  }

  public final void stop() {
    stopped = true;
    poller.poll();
  }

  public final void start() {
    stopped = false;
    scheduleNext();
  }

  @Override public final void run() {
    if (!stopped) {
      poller.poll();
      scheduleNext();
    }
  }
}
