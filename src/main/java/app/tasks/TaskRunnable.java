/*
 * Runs a Continuation on a finished task and settles source.task with its outcome.
 */
package app.tasks;

final class TaskRunnable implements Runnable {
  private final Task task;
  private final ContinuationCompleteListener source;

  TaskRunnable(ContinuationCompleteListener source, Task task) {
    this.source = source;
    this.task = task;
  }

  @Override
  public final void run() {
    // A canceled earlier task cancels the result without running the continuation; a failed one
    // still reaches it.
    if (task.isCanceled()) {
      source.task.trySetCanceled();
      return;
    }

    Object result;
    // A WrappedTaskException is unwrapped to its cause when that cause is an Exception; any other
    // exception fails source.task as it is.
    try {
      result = source.continuation.then(task);
    } catch (WrappedTaskException e) {
      if (e.getCause() instanceof Exception) {
        source.task.setException((Exception) e.getCause());
      } else {
        source.task.setException(e);
      }
      return;
    } catch (Exception e) {
      source.task.setException(e);
      return;
    }
    source.task.setResult(result);
  }
}
