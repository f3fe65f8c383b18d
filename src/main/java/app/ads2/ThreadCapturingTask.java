/*
 * Records the running thread as the target's worker, then runs the target's background work.
 */
package app.ads2;

final class ThreadCapturingTask implements Runnable {
  private final BackgroundTask2 target;

  ThreadCapturingTask(BackgroundTask2 target) {
    this.target = target;
  }

  @Override public final void run() {
    target.worker = Thread.currentThread();
    target.doInBackground();
  }
}
