package app.ads2;

import java.util.concurrent.Callable;

final class CallableTask implements Callable {
  private final ThrowingRunnable task;

  CallableTask(ThrowingRunnable throwingRunnable) {
    this.task = throwingRunnable;
  }

  /**
   * Always returns null. A TaskException from the task goes on to the caller.
   */
  @Override
  public final Object call() throws TaskException {
    task.run();
    return null;
  }
}
