/*
 * Runnable that resumes the given ViewTracker when run. Instances come only from the static create
 * method.
 */
package app.ads2;

final class CloseRunnable implements Runnable {
  private final ViewTracker target;

  private CloseRunnable(ViewTracker tracker) {
    this.target = tracker;
  }

  static Runnable create(ViewTracker tracker) {
    return new CloseRunnable(tracker);
  }

  @Override
  public final void run() {
    this.target.resume();
  }
}
