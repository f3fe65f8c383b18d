package com.google.android.gms.measurement.internal;

final class oOO000 extends Oooo000_2 {

    final ooooO0O0 OooO0o0;

    oOO000(ooooO0O0 connector, oO000Oo0 host) {
        super(host);
        this.OooO0o0 = connector;
    }

    @Override
    public final void OooO0OO() {
        // Runs when the delay elapses. It disconnects only while OooOoO() holds and otherwise does
        // nothing.
        ooooO0O0 connector = this.OooO0o0;
        connector.OooO0oo();
        if (connector.OooOoO()) {
            connector.OooO00o.OooO0O0().OooOo0O().OooO00o("Inactivity, disconnecting from the service");
            connector.OoooO00();
        }
    }
}
