package com.google.android.gms.measurement.internal;

/**
 * Runs when the delay elapses. It only logs and does not cancel or reorder any task.
 */
final class oOO00O0 extends Oooo000_2 {

    final ooooO0O0 OooO0o0;

    oOO00O0(ooooO0O0 connector, oO000Oo0 host) {
        super(host);
        this.OooO0o0 = connector;
    }

    @Override
    public final void OooO0OO() {
        this.OooO0o0.OooO00o.OooO0O0().OooOo0o().OooO00o("Tasks have been queued for a long time");
    }
}
