/*
 * Forwards the cancellation of a task to an OnCanceledListener on a given executor. It checks
 * under lock that a listener is still set before scheduling CancelRunnable, which checks again
 * when it runs.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class CancelListenerForwarder<TResult> implements TaskListener<TResult> {
  final Object lock = new Object();

  private final Executor executor;

  OnCanceledListener listener;

  public CancelListenerForwarder(Executor executor, OnCanceledListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    if (task.isCanceled()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }

      executor.execute(new CancelRunnable(this));
    }
  }
}
