package com.google.android.gms.measurement.internal;

import android.util.Log;

import app.measurement.FeatureFlag;

final class DebugLoggingFlag implements FeatureFlag {

    final Scion scion;

    DebugLoggingFlag(oO000o00 eventBridge, Scion appContext) {
        this.scion = appContext;
    }

    /**
     * Enabled only when OooOOo0() is true and the tag from OooO0O0().OooOoo() is loggable at debug
     * level.
     */
    @Override
    public final boolean isEnabled() {
        return this.scion.OooOOo0() && Log.isLoggable(this.scion.OooO0O0().OooOoo(), Log.DEBUG);
    }
}
