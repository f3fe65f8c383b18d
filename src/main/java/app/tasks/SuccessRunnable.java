/*
 * Hands the task's result to the forwarder's listener through onSuccess while holding the
 * forwarder's lock, and skips the call if that listener is null.
 */
package app.tasks;

final class SuccessRunnable implements Runnable {
  private final Task task;
  private final SuccessCompleteListener forwarder;

  SuccessRunnable(SuccessCompleteListener forwarder, Task task) {
    this.forwarder = forwarder;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (forwarder.lock) {
      if (forwarder.listener != null) {
        forwarder.listener.onSuccess(task.getResult());
      }
    }
  }
}
