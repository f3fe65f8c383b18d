/*
 * Waits for a source task to complete, then runs a TaskRunnable, built from this listener and the
 * completed task, on the chosen executor; the continuation and the pending continuation task sit
 * in package-visible fields beside the executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationCompleteListener<TResult, TContinuationResult> implements TaskListener<TResult> {
    private final Executor executor;
    final Continuation<TResult, TContinuationResult> continuation;
    final TaskImpl<TContinuationResult> task;

    public ContinuationCompleteListener(Executor executor2, Continuation<TResult, TContinuationResult> continuation2, TaskImpl<TContinuationResult> taskImpl) {
        this.executor = executor2;
        this.continuation = continuation2;
        this.task = taskImpl;
    }

    @Override
    public final void onComplete(Task<TResult> task2) {
        this.executor.execute(new TaskRunnable(this, task2));
    }
}
