/*
 * Delivers a task's exception to an OnFailureListener on a given executor. Success and
 * cancellation are ignored, and FailureRunnable checks the listener again under the shared lock
 * before calling it.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureListenerForwarder<TResult> implements TaskListener<TResult> {
  final Object lock = new Object();

  private final Executor executor;

  OnFailureListener listener;

  public FailureListenerForwarder(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // Only a task that is neither successful nor canceled counts as failed here.
    if (task.isSuccessful() || task.isCanceled()) {
      return;
    }

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute(new FailureRunnable(this, task));
  }
}
