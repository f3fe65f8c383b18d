/*
 * Forwards a completed task of any outcome to an OnCompleteListener on a given executor. It first
 * checks under lock that the listener is still set, then schedules a ListenerNotifier with the
 * task.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessListenerForwarder<TResult> implements TaskListener<TResult> {
  final Object lock = new Object();

  private final Executor executor;

  OnCompleteListener<TResult> listener;

  public SuccessListenerForwarder(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute(new ListenerNotifier(this, task));
  }

}
