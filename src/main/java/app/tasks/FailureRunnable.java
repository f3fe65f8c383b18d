/*
 * Passes the task's exception to the forwarder's failure listener under the forwarder's lock, and
 * does nothing if that listener is null.
 */
package app.tasks;

final class FailureRunnable implements Runnable {
  private final Task task;
  private final FailureListenerForwarder forwarder;

  FailureRunnable(FailureListenerForwarder forwarder, Task task) {
    this.forwarder = forwarder;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (forwarder.lock) {
      if (forwarder.listener != null) {
        forwarder.listener.onFailure(task.getException());
      }
    }
  }
}
