// Stand-in for the analytics SDK's local measurement service: the Android service that oOOO00o0 runs.
package com.google.android.gms.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.measurement.internal.oOOO00o0;

import app.measurement.JobServiceHandler;

public final class AppMeasurementService extends Service implements JobServiceHandler {
    private oOOO00o0<AppMeasurementService> helper;

    private oOOO00o0<AppMeasurementService> helper() {
        if (this.helper == null) {
            this.helper = new oOOO00o0<>(this);
        }
        return this.helper;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        helper().OooO0o0();
    }

    @Override
    public final void onDestroy() {
        helper().OooO0o();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return helper().OooO00o(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return helper().OooO0O0(intent);
    }

    @Override
    public final void onRebind(Intent intent) {
        helper().OooO0oO(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return helper().OooOO0(intent);
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void onJobCompleted(JobParameters params, boolean mayWantReschedule) {
        throw new UnsupportedOperationException();
    }
}
