package com.google.android.gms.measurement.internal;

import android.content.Context;

import app.common.client.Preconditions;
import org.checkerframework.dataflow.qual.Pure;
import com.google.android.gms.common.util.Clock;

/**
 * Keeps a context that is never null, and the two methods below delegate to that context's
 * getWorker() object.
 */
class ScionHolder implements ScionServices {
    protected final Scion scion;

    ScionHolder(Scion appContext) {
        // A null context fails here, so later uses of scion can assume it is set.
        Preconditions.checkNotNull(appContext);
        scion = appContext;
    }

    @Override
    @Pure
    public final MeasurementWorker getWorker() {
        throw null;
    }

    @Override
    @Pure
    public final MeasurementLog getLog() {
        throw null;
    }

    @Override
    @Pure
    public final Clock getClock() {
        throw null;
    }

    @Override
    @Pure
    public final OooO0O0_2 OooO0Oo() {
        throw null;
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    public void OooO0oO() {
        scion.getWorker().OooO0oO();
    }

    public void OooO0oo() {
        scion.getWorker().OooO0oo();
    }
}
