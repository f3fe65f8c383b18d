package app.ads2;

/**
 * Lets the worker's execute step be posted to any executor or handler.
 */
final class WorkerRunnable implements Runnable {

  private final Worker worker;

  WorkerRunnable(Worker worker) {
    this.worker = worker;
  }

  @Override
  public final void run() {
    worker.execute();
  }
}
