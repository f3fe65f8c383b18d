package app.ads2;

import java.util.concurrent.Callable;

final class CallableTask implements Callable {
  private final ThrowingRunnable task;

  CallableTask(ThrowingRunnable throwingRunnable) {
    this.task = throwingRunnable;
  }

  /**
   * Always returns null. An exception from the task goes on to the caller.
   */
  @Override
  public final Object call() throws Exception {
    task.run();
    return null;
  }
}
