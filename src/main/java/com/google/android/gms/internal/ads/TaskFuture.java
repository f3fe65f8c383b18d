/*
 * A ListenableFuture that is also the Runnable doing its work. run() executes the held delegate
 * task, which completes the future through the set methods, and then drops it. The delegate is
 * built from a Callable or a Supplier, and a Runnable is adapted to a Callable. afterDone
 * interrupts the still-held task after an interrupting cancel and clears the reference either way.
 */
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

import app.ads2.Supplier;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class TaskFuture<V> extends AbstractFuture<V> implements RunnableFuture<V> {
    /**
     * Volatile and cleared after run or completion; each method reads it once into a local, so a
     * concurrent clear cannot cause a null dereference between the check and the use.
     */
    private volatile y0<?> delegate;

    private TaskFuture(Callable<V> callable) {
        this.delegate = new n1(this, callable);
    }

    TaskFuture(Supplier<V> supplier) {
        this.delegate = new o1(this, supplier);
    }

    static <V> TaskFuture<V> fromRunnable(Runnable runnable, @NullableDecl V v) {
        // Executors.callable returns v once the runnable finishes; v may be null.
        return new TaskFuture<>(Executors.callable(runnable, v));
    }

    static <V> TaskFuture<V> fromCallable(Callable<V> callable) {
        return new TaskFuture<>(callable);
    }

    @Override
    protected final void afterDone() {
        super.afterDone();
        if (wasInterrupted()) {
            y0<?> task = this.delegate;
            if (task != null) {
                task.interruptTask();
            }
        }
        // Cleared whether or not the task was interrupted, so a finished future holds no task.
        this.delegate = null;
    }

    @Override
    protected final String pendingToString() {
        y0<?> task = this.delegate;
        if (task != null) {
            String valueOf = String.valueOf(task);
            // The extra 7 covers the six characters of "task=[" and the closing bracket.
            StringBuilder sb = new StringBuilder(valueOf.length() + 7);
            sb.append("task=[");
            sb.append(valueOf);
            sb.append("]");
            return sb.toString();
        }
        return super.pendingToString();
    }

    @Override // java.lang.Runnable
    public final void run() {
        y0<?> task = this.delegate;
        if (task != null) {
            task.run();
        }
        // Clearing the delegate makes any later run() do nothing.
        this.delegate = null;
    }

    // Overridden so that the tasks that run this future's work, in this package, can complete it.
    @Override
    protected final boolean set(V value) {
        return super.set(value);
    }

    @Override
    protected final boolean setException(Throwable error) {
        return super.setException(error);
    }

    @Override
    protected final boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
