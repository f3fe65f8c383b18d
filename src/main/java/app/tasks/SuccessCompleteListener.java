/*
 * Forwards a task's completion to an OnSuccessListener only when the task succeeded, by scheduling
 * a SuccessRunnable on the given executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessCompleteListener<TResult> implements TaskListener<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    OnSuccessListener<? super TResult> listener;

    public SuccessCompleteListener(Executor executor2, OnSuccessListener<? super TResult> onSuccessListener) {
        this.executor = executor2;
        this.listener = onSuccessListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                // The null check holds the lock, but the lock is released before the executor
                // runs, so the listener can still become null before the runnable executes.
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessRunnable(this, task));
        }
    }
}
