package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class AppInstanceIdCallable implements Callable {

    final oO000OOo service;

    final String appId;

    AppInstanceIdCallable(oO000OOo owner, String str) {
        this.service = owner;
        this.appId = str;
    }

    @Override
    public final Object call() {
        // OooO0o0() is called before the lookup, as in BinderUserPropertyTask, and the lookup result is returned
        // unchanged.
        oO000OOo.o000OooO(this.service).OooO0o0();
        return oO000OOo.o000OooO(this.service).getAppInstanceIds().get(this.appId);
    }
}
