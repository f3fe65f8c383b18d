// Stand-in for the ad SDK's interruptible task: runs its work on the
// calling thread, hands on the outcome, and can interrupt the thread while the work runs.
package com.google.android.gms.internal.ads;

abstract class y0<T> implements Runnable {
    private volatile Thread runner;

    abstract T runTask() throws Exception;

    abstract void afterRan(T result, Throwable error);

    @Override
    public final void run() {
        this.runner = Thread.currentThread();
        T result = null;
        Throwable error = null;
        try {
            result = runTask();
        } catch (Throwable t) {
            error = t;
        } finally {
            this.runner = null;
        }
        afterRan(result, error);
    }

    final void interruptTask() {
        Thread thread = this.runner;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
