package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class AppInstanceIdCallable implements Callable {

    final MeasurementServiceBinder service;

    final String appId;

    AppInstanceIdCallable(MeasurementServiceBinder owner, String str) {
        this.service = owner;
        this.appId = str;
    }

    @Override
    public final Object call() {
        // OooO0o0() is called before the lookup, as in BinderUserPropertyTask, and the lookup result is returned
        // unchanged.
        MeasurementServiceBinder.o000OooO(this.service).OooO0o0();
        return MeasurementServiceBinder.o000OooO(this.service).getAppInstanceIds().get(this.appId);
    }
}
