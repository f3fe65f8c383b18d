// Stand-in for the analytics SDK's worker: one background thread that runs the queued tasks in order.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class MeasurementWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Measurement Worker");
        thread.setDaemon(true);
        return thread;
    });

    final void enqueue(Runnable task) {
        this.executor.execute(task);
    }

    final void OooO0oO() {
    }

    final void OooO0oo() {
    }
}
