/*
 * Holds the arguments of one event, fixed at construction in final fields, and when run passes
 * them to OooOo0o on the given ScionFrontend, so the call happens whenever and wherever the
 * Runnable is executed.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class LogEventTask implements Runnable {
    final boolean OooOOOo;
    final boolean OooOOOO;
    final boolean OooOOO;
    final String OooOOo0;
    final String OooOO0;
    final String OooOO0O;
    final Bundle OooOOO0;
    final ScionFrontend OooOOo;
    final long OooOO0o;

    LogEventTask(ScionFrontend service, String name, String origin,
             long timestamp, Bundle params, boolean isUserProperty,
             boolean isRealtime, boolean isInternal, String appId) {
        this.OooOOo = service;
        this.OooOO0 = name;
        this.OooOO0O = origin;
        this.OooOO0o = timestamp;
        this.OooOOO0 = params;
        this.OooOOO = isUserProperty;
        this.OooOOOO = isRealtime;
        this.OooOOOo = isInternal;
        this.OooOOo0 = appId;
    }

    @Override
    public final void run() {
        // Arguments go in the same order as the constructor's parameters; reordering either side
        // would silently swap same-typed values such as the three booleans.
        this.OooOOo.OooOo0o(this.OooOO0, this.OooOO0O, this.OooOO0o, this.OooOOO0, this.OooOOO, this.OooOOOO, this.OooOOOo, this.OooOOo0);
    }
}
