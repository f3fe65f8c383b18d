package com.google.android.gms.measurement.internal;

import android.util.Log;

import app.measurement.FeatureFlag;

final class DebugLoggingFlag implements FeatureFlag {

    final Scion scion;

    DebugLoggingFlag(oO000o00 eventBridge, Scion appContext) {
        this.scion = appContext;
    }

    /**
     * Enabled only when isStarted() is true and the tag from getLog().getLogTag() is loggable at debug
     * level.
     */
    @Override
    public final boolean isEnabled() {
        return this.scion.isStarted() && Log.isLoggable(this.scion.getLog().getLogTag(), Log.DEBUG);
    }
}
