/*
 * Shared lifecycle logic for a measurement service that may run either as a started or bound
 * Service or as a scheduled job. The host context T must also implement JobServiceHandler, and the
 * helper calls back into it through onJobCompleted, stopSelfResult and handleIntent. Each
 * lifecycle entry point looks up the Scion instance for the host and logs through it. Start
 * requests with the UPLOAD action pass a completion callback to OooO0oo, which wraps it in an
 * UploadRequestTask and enqueues it on the Uploader's worker, so the host hears of completion only
 * when that queued task runs.
 */
package com.google.android.gms.measurement.internal;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.common.client.Preconditions;
import app.measurement.JobServiceHandler;

public final class AppMeasurementServiceHelper<T extends Context
        & JobServiceHandler> {
    /**
     * The host context, checked non-null in the constructor and passed to every Scion and Uploader
     * lookup.
     */
    private final T service;

    public AppMeasurementServiceHelper(T context) {
        Preconditions.checkNotNull(context);
        this.service = context;
    }

    /**
     * Work is queued through enqueue on the executor rather than run on the caller's thread.
     */
    public final void OooO0oo(Runnable task) {
        Uploader executor = Uploader.getInstance(service);
        // The task is built with this helper and the executor as well as the caller's callback.
        executor.getWorker().enqueue(new UploadRequestTask(this, executor, task));
    }

    private final MeasurementLog logger() {
        return Scion.getInstance(service, null, null).getLog();
    }

    @TargetApi(24)
    public final boolean onStartJob(JobParameters jobParameters) {
        final Scion app = Scion.getInstance(service, null, null);
        final MeasurementLog logger = app.getLog();
        // A job has no Intent, so the action travels in the JobParameters extras instead.
        String action = jobParameters.getExtras().getString("action");
        app.OooO0Oo();
        logger.verbose().log("Local AppMeasurementJobService called. action", action);
        // Only UPLOAD jobs get a completion callback; for any other action nothing here calls
        // onJobCompleted.
        if ("com.google.android.gms.measurement.UPLOAD".equals(action)) {
            OooO0oo(() -> {
                logger.verbose().log("AppMeasurementJobService processed last upload request.");
                service.onJobCompleted(jobParameters, false);
            });
        }
        // Returns true for every action, including those that queue no work.
        return true;
    }

    public final int onStartCommand(Intent intent, int flags, int startId) {
        Scion app = Scion.getInstance(service, null, null);
        MeasurementLog logger = app.getLog();
        if (intent == null) {
            logger.warning().log("AppMeasurementService started with null intent");
            // A killed service is not restarted with a null intent.
            return Service.START_NOT_STICKY;
        }
        String action = intent.getAction();
        app.OooO0Oo();
        logger.verbose().log("Local AppMeasurementService called. startId, action", startId, action);
        // Only UPLOAD starts queue work; other actions are logged and the method returns at once.
        if ("com.google.android.gms.measurement.UPLOAD".equals(action)) {
            OooO0oo(() -> {
                // For a Service, stopSelfResult returns true only when startId is the latest start
                // request, so if several uploads are queued only the last one logs and forwards
                // its intent to handleIntent.
                if (service.stopSelfResult(startId)) {
                    logger.verbose().log("Local AppMeasurementService processed last upload request. StartId", startId);
                    logger().verbose().log("Completed wakeful intent.");
                    service.handleIntent(intent);
                }
            });
        }
        return Service.START_NOT_STICKY;
    }

    public final IBinder onBind(Intent intent) {
        if (intent == null) {
            logger().error().log("onBind called with null intent");
            return null;
        }
        String action = intent.getAction();
        // Only the START action gets a binder, backed by the host's Uploader; any other action,
        // like a null intent, binds to nothing.
        if ("com.google.android.gms.measurement.START".equals(action)) {
            return new MeasurementServiceBinder(Uploader.getInstance(service), null);
        }
        logger().warning().log("onBind received unknown action", action);
        return null;
    }

    public final void onDestroy() {
        Scion app = Scion.getInstance(service, null, null);
        MeasurementLog logger = app.getLog();
        app.OooO0Oo();
        logger.verbose().log("Local AppMeasurementService is shutting down");
    }

    public final void onCreate() {
        Scion app = Scion.getInstance(service, null, null);
        MeasurementLog logger = app.getLog();
        app.OooO0Oo();
        logger.verbose().log("Local AppMeasurementService is starting up");
    }

    public final void onRebind(Intent intent) {
        if (intent == null) {
            logger().error().log("onRebind called with null intent");
            return;
        }
        String action = intent.getAction();
        logger().verbose().log("onRebind called. action", action);
    }

    public final boolean onUnbind(Intent intent) {
        if (intent == null) {
            logger().error().log("onUnbind called with null intent");
            return true;
        }
        String action = intent.getAction();
        logger().verbose().log("onUnbind called for intent. action", action);
        // Returns true on both paths; for a Service this asks the system to call onRebind on later
        // binds.
        return true;
    }
}
