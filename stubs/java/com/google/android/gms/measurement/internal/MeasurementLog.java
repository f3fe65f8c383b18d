// Stand-in for the analytics SDK's log: its levels, written to the platform log under the flag's tag.
package com.google.android.gms.measurement.internal;

import android.util.Log;

import analytics.internal.ConfigFlags2;

final class MeasurementLog extends ScionHolder {
    private final LogLevel error = new LogLevel(this, Log.ERROR);
    private final LogLevel warning = new LogLevel(this, Log.WARN);
    private final LogLevel info = new LogLevel(this, Log.INFO);
    private final LogLevel debug = new LogLevel(this, Log.DEBUG);
    private final LogLevel verbose = new LogLevel(this, Log.VERBOSE);

    MeasurementLog(Scion scion) {
        super(scion);
    }

    final LogLevel error() {
        return this.error;
    }

    final LogLevel OooOo00() {
        return this.error;
    }

    final LogLevel warning() {
        return this.warning;
    }

    final LogLevel OooOoO0() {
        return this.warning;
    }

    final LogLevel info() {
        return this.info;
    }

    final LogLevel debug() {
        return this.debug;
    }

    final LogLevel verbose() {
        return this.verbose;
    }

    final String getLogTag() {
        return ConfigFlags2.logTag.get();
    }
}
