// Stand-in for the analytics SDK's delayed task runner: from the main looper it hands the task to the worker, which runs it.
package com.google.android.gms.measurement.internal;

import android.os.Looper;

final class DelayedTaskRunner implements Runnable {
    private final DelayedRunnable task;
    private final ScionServices provider;

    DelayedTaskRunner(DelayedRunnable task, ScionServices provider) {
        this.task = task;
        this.provider = provider;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.provider.getWorker().enqueue(this);
            return;
        }
        boolean scheduled = this.task.isScheduled();
        DelayedRunnable.clearScheduledTime(this.task, 0L);
        if (scheduled) {
            this.task.run();
        }
    }
}
