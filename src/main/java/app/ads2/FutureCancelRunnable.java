package app.ads2;

import java.util.concurrent.Future;

/**
 * Cancels the pending future when the task has been cancelled.
 */
final class FutureCancelRunnable implements Runnable {

  private final RequestHandle task;
  private final Future pending;

  FutureCancelRunnable(RequestHandle task, Future pending) {
    this.task = task;
    this.pending = pending;
  }

  @Override
  public final void run() {
    RequestHandle task = this.task;
    Future pending = this.pending;
    // Cancellation flows one way: a cancelled task cancels pending with interruption. Otherwise
    // run does nothing.
    if (task.isCancelled()) {
      pending.cancel(true);
    }
  }
}
