/*
 * Bridges a continuation that returns another task into a pending TaskImpl. When the source task
 * completes, onComplete schedules a ContinuationRunner on the given executor. That runner calls
 * the continuation and registers this adapter on the task it returns. That task's success, failure
 * or cancellation is then copied into the pending task through the three listener methods.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationAdapter<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, TaskListener<TResult> {
    private final Executor executor;
    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final TaskImpl<TContinuationResult> task;

    public ContinuationAdapter(Executor executor2, Continuation<TResult, Task<TContinuationResult>> continuation2, TaskImpl<TContinuationResult> taskImpl) {
        this.executor = executor2;
        this.continuation = continuation2;
        this.task = taskImpl;
    }

    @Override
    public final void onSuccess(TContinuationResult tContinuationResult) {
        this.task.setResult(tContinuationResult);
    }

    @Override
    public final void onComplete(Task<TResult> task2) {
        this.executor.execute(new ContinuationRunner(this, task2));
    }

    @Override
    public final void onCanceled() {
        // Uses the try form, so a cancellation that arrives after the pending task is already
        // complete returns false instead of failing.
        this.task.trySetCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.task.setException(exception);
    }
}
