/*
 * Runs a TaskChain's success continuation on the earlier task's result and links the task it
 * returns back to the chain.
 */
package app.tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class ContinuationRunnable implements Runnable {
  private final Task task;
  private final TaskChain chain;

  ContinuationRunnable(TaskChain chain, Task task) {
    this.chain = chain;
    this.task = task;
  }

  @Override
  public final void run() {
    Task continuationResult;
    // The specific catches come before Exception: a WrappedTaskException is unwrapped to its cause
    // when that cause is an Exception, and a CancellationException cancels the chain instead of
    // failing it.
    try {
      continuationResult = chain.continuation.apply(task.getResult());
    } catch (WrappedTaskException e) {
      if (e.getCause() instanceof Exception) {
        chain.onFailure((Exception) e.getCause());
      } else {
        chain.onFailure(e);
      }
      return;
    } catch (CancellationException e) {
      chain.onCanceled();
      return;
    } catch (Exception e) {
      chain.onFailure(e);
      return;
    }

    // A null task from the continuation fails the chain instead of throwing.
    if (continuationResult == null) {
      chain.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }

    // The direct executor passes the returned task's outcome straight into the chain, which
    // settles its completion source. The returned task must override addOnCanceledListener,
    // because the Task default throws.
    Executor executor = TaskExecutors.DIRECT;
    continuationResult.addOnSuccessListener(executor, chain);
    continuationResult.addOnFailureListener(executor, chain);
    continuationResult.addOnCanceledListener(executor, chain);
  }
}
