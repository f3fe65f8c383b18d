// Stand-in for the analytics SDK's log: its levels, written to the platform log under the flag's tag.
package com.google.android.gms.measurement.internal;

import android.util.Log;

import analytics.internal.ConfigFlags2;

final class o0O0oo0o_2 extends ScionHolder {
    private final LogLevel error = new LogLevel(this, Log.ERROR);
    private final LogLevel warning = new LogLevel(this, Log.WARN);
    private final LogLevel info = new LogLevel(this, Log.INFO);
    private final LogLevel debug = new LogLevel(this, Log.DEBUG);
    private final LogLevel verbose = new LogLevel(this, Log.VERBOSE);

    o0O0oo0o_2(Scion scion) {
        super(scion);
    }

    final LogLevel OooOOo() {
        return this.error;
    }

    final LogLevel OooOo00() {
        return this.error;
    }

    final LogLevel OooOo0o() {
        return this.warning;
    }

    final LogLevel OooOoO0() {
        return this.warning;
    }

    final LogLevel OooOOo0() {
        return this.info;
    }

    final LogLevel OooOo() {
        return this.debug;
    }

    final LogLevel OooOo0O() {
        return this.verbose;
    }

    final String OooOoo() {
        return ConfigFlags2.logTag.get();
    }
}
