/*
 * Calls a task-returning continuation on behalf of a ContinuationAdapter and links the task it
 * returns back to that adapter.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationRunner implements Runnable {
    private final ContinuationAdapter owner;
    private final Task task;

    ContinuationRunner(ContinuationAdapter owner2, Task task2) {
        this.owner = owner2;
        this.task = task2;
    }

    @Override
    public final void run() {
        Task task2;
        try {
            task2 = (Task) this.owner.continuation.then(this.task);
        } catch (WrappedTaskException e) {
            if (e.getCause() instanceof Exception) {
                this.owner.task.setException((Exception) e.getCause());
                return;
            }
            this.owner.task.setException(e);
            return;
        } catch (Exception e) {
            this.owner.task.setException(e);
            return;
        }
        // A null task could never report back, so the pending task fails at once rather than
        // staying incomplete.
        if (task2 == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // With the direct executor, the outcome is copied into the pending task on whichever
        // thread completes the returned task.
        Executor executor = TaskExecutors.DIRECT;
        task2.addOnSuccessListener(executor, this.owner);
        task2.addOnFailureListener(executor, this.owner);
        task2.addOnCanceledListener(executor, this.owner);
    }
}
