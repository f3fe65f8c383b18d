package com.dalmera.rubbit.firebase;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker with no work of its own: doWork returns right away.
 */
public class MyWorker extends Worker {
    /**
     * @param context      The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Nothing runs before this return.
        return ListenableWorker.Result.success();
    }
}
