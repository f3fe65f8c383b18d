/*
 * Links a SuccessContinuation between an earlier task and a completion source. onComplete
 * schedules ContinuationRunnable on the executor. The task the continuation returns then reports
 * back through onSuccess, onFailure or onCanceled, and each of these settles the completion
 * source.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class TaskChain<TResult, TContinuationResult>
    implements OnCanceledListener,
        OnFailureListener,
        OnSuccessListener<TContinuationResult>,
        TaskListener<TResult> {
  /**
   * Package-visible so that ContinuationRunnable can call it.
   */
  final SuccessContinuation<TResult, TContinuationResult> continuation;
  private final TaskImpl<TContinuationResult> completionSource;
  private final Executor executor;

  public TaskChain(
      Executor executor,
      SuccessContinuation<TResult, TContinuationResult> continuation,
      TaskImpl<TContinuationResult> completionSource) {
    this.executor = executor;
    this.continuation = continuation;
    this.completionSource = completionSource;
  }

  @Override
  public final void onSuccess(TContinuationResult result) {
    completionSource.setResult(result);
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    executor.execute(new ContinuationRunnable(this, task));
  }

  @Override
  public final void onCanceled() {
    completionSource.trySetCanceled();
  }

  @Override
  public final void onFailure(Exception e) {
    completionSource.setException(e);
  }
}
