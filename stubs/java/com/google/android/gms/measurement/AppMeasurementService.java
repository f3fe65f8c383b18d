// Stand-in for the analytics SDK's local measurement service: the Android service that AppMeasurementServiceHelper runs.
package com.google.android.gms.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.measurement.internal.AppMeasurementServiceHelper;

import app.measurement.JobServiceHandler;

public final class AppMeasurementService extends Service implements JobServiceHandler {
    private AppMeasurementServiceHelper<AppMeasurementService> helper;

    private AppMeasurementServiceHelper<AppMeasurementService> helper() {
        if (this.helper == null) {
            this.helper = new AppMeasurementServiceHelper<>(this);
        }
        return this.helper;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        helper().onCreate();
    }

    @Override
    public final void onDestroy() {
        helper().onDestroy();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return helper().onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return helper().onBind(intent);
    }

    @Override
    public final void onRebind(Intent intent) {
        helper().onRebind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return helper().onUnbind(intent);
    }

    /**
     * Does nothing here, whereas the SDK's service hands the intent to
     * WakefulBroadcastReceiver.completeWakefulIntent so that a wake lock taken for it is released.
     */
    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void onJobCompleted(JobParameters params, boolean mayWantReschedule) {
        throw new UnsupportedOperationException();
    }
}
