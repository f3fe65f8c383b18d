package com.google.android.gms.measurement.internal;

import android.util.Log;

import app.measurement.FeatureFlag;

final class oO000Oo implements FeatureFlag {

    final Scion OooO00o;

    oO000Oo(oO000o00 eventBridge, Scion appContext) {
        this.OooO00o = appContext;
    }

    /**
     * Enabled only when OooOOo0() is true and the tag from OooO0O0().OooOoo() is loggable at debug
     * level.
     */
    @Override
    public final boolean isEnabled() {
        // 3 is Log.DEBUG
        return this.OooO00o.OooOOo0() && Log.isLoggable(this.OooO00o.OooO0O0().OooOoo(), 3);
    }
}
