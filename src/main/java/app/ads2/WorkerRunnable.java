/*
 * Adapts an Executable to Runnable by calling its execute method when run.
 */
package app.ads2;

final class WorkerRunnable implements Runnable {

  private final Executable worker;

  WorkerRunnable(Executable worker) {
    this.worker = worker;
  }

  @Override
  public final void run() {
    worker.execute();
  }
}
