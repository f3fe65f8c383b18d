/*
 * Holds the single outcome of an asynchronous operation, which is a result, an exception or
 * cancellation, and notifies listeners once that outcome exists. Every add and continue method
 * enqueues a listener and then calls dispatchIfComplete, so a listener added after completion is
 * drained at once. Every setter records the outcome under the lock and then drains the queue.
 * Continuation methods return a new TaskImpl that their listener completes later. Reads fail until
 * the task is complete, and a task ended through trySetCanceled makes getResult throw a
 * CancellationException.
 */
package app.tasks;

import app.common.client.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards complete, result and exception; canceled is volatile, so isCanceled reads it without
     * taking this lock.
     */
    private final Object lock = new Object();
    private final ListenerQueue<TResult> listeners = new ListenerQueue<>();
    /**
     * Set once by the first setter and never cleared; after that, set methods fail and try methods
     * return false.
     */
    private boolean complete;
    private volatile boolean canceled;
    private TResult result;
    private Exception exception;

    TaskImpl() {
    }

    private final void checkComplete() {
        Preconditions.checkStateWithMessage(this.complete, "Task is not yet complete");
    }

    private final void checkNotCanceled() {
        if (this.canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    private final void checkNotComplete() {
        Preconditions.checkStateWithMessage(!this.complete, "Task is already complete");
    }

    /**
     * Only the complete check holds the lock; drain runs after the lock is released, so listener
     * code is never called while this task's lock is held.
     */
    private final void dispatchIfComplete() {
        synchronized(this.lock) {
            if (!this.complete) {
                return;
            }
        }

        this.listeners.drain(this);
    }

    @Override
    public final <X extends Throwable> TResult getResultOrThrow(Class<X> cls) {
        synchronized (this.lock) {
            checkComplete();
            checkNotCanceled();
            // Example: with cls as IOException.class, a stored IOException is rethrown unchanged,
            // a stored IllegalStateException is wrapped in WrappedTaskException, and no stored
            // exception returns the result; isInstance(null) is false, so success falls through to
            // the second branch.
            if (cls.isInstance(this.exception)) {
                throw sneakyThrow(cls.cast(this.exception));
            } else if (this.exception == null) {
                return this.result;
            } else {
                throw new WrappedTaskException(this.exception);
            }
        }
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        // Enqueueing before the complete check means the new listener is already queued whether
        // this call or a concurrent setter drains later.
        this.listeners.enqueue(new CancelListenerForwarder<>(executor, onCanceledListener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        this.listeners.enqueue(new SuccessListenerForwarder<>(executor, onCompleteListener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        this.listeners.enqueue(new FailureListenerForwarder<>(executor, onFailureListener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> onSuccessListener) {
        this.listeners.enqueue(new SuccessCompleteListener<>(executor, onSuccessListener));
        this.dispatchIfComplete();
        return this;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        // This task completes only after the task returned by the continuation completes, via
        // ContinuationAdapter.
        TaskImpl continuationTask = new TaskImpl<>();
        this.listeners.enqueue(new ContinuationAdapter<>(executor, continuation, continuationTask));
        this.dispatchIfComplete();
        return continuationTask;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        TaskImpl continuationTask = new TaskImpl<>();
        this.listeners.enqueue(new ContinuationCompleteListener<>(executor, continuation, continuationTask));
        this.dispatchIfComplete();
        return continuationTask;
    }

    @Override
    public final Exception getException() {
        // Unlike getResult, this does not check completeness; it returns null while incomplete,
        // after success and after cancellation.
        Exception e;
        synchronized (this.lock) {
            e = this.exception;
        }
        return e;
    }

    @Override
    public final TResult getResult() {
        TResult t;
        synchronized (this.lock) {
            // Checks run in order: not complete fails, canceled throws CancellationException, and
            // a stored exception is wrapped rather than thrown directly.
            checkComplete();
            checkNotCanceled();
            if (this.exception == null) {
                t = this.result;
            } else {
                throw new WrappedTaskException(this.exception);
            }
        }
        return t;
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        boolean isComplete;
        synchronized (this.lock) {
            isComplete = this.complete;
        }
        return isComplete;
    }

    @Override
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            // A canceled task is complete but not successful, even though it stores no exception.
            z = this.complete && !this.canceled && this.exception == null;
        }
        return z;
    }

    public final void setException(Exception exception) {
        // The null check runs before the lock, so a null argument leaves the task untouched.
        Preconditions.checkNotNullWithMessage(exception, "Exception must not be null");
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        // Drained outside the lock for the same reason as in dispatchIfComplete.
        this.listeners.drain(this);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        TaskImpl continuationTask = new TaskImpl<>();
        // A TaskChain listener is queued to complete the returned task from the source task's
        // outcome.
        this.listeners.enqueue(new TaskChain<>(executor, successContinuation, continuationTask));
        this.dispatchIfComplete();
        return continuationTask;
    }

    public final void setResult(TResult tResult) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = tResult;
        }

        this.listeners.drain(this);
    }

    /**
     * Try variants return false instead of failing when another outcome was already recorded, so
     * racing producers can each call them safely.
     */
    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNullWithMessage(exception, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listeners.drain(this);
        return true;
    }

    /**
     * Leaves result and exception unset, so getException returns null afterwards and isSuccessful
     * is false.
     */
    public final boolean trySetCanceled() {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.canceled = true;
        }
        this.listeners.drain(this);
        return true;
    }

    public final boolean trySetResult(TResult tResult) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = tResult;
        }
        this.listeners.drain(this);
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
