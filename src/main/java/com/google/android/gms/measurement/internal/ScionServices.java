package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

/**
 * Gives implementers the Context, a Clock and three further shared objects.
 */
interface ScionServices {
    MeasurementWorker getWorker();

    MeasurementLog getLog();

    Clock getClock();

    OooO0O0_2 OooO0Oo();

    Context getContext();
}
