package com.google.android.gms.measurement.internal;

final class oOOo0O00 extends Oooo000_2 {
    final oOo0o00 OooO0o0;

    oOOo0O00(oOo0o00 sessionTimer, oO000Oo0 serviceProvider) {
        super(serviceProvider);
        this.OooO0o0 = sessionTimer;
    }

    @Override
    public final void OooO0OO() {
        OooO0o0.OooO0Oo.OooO0oo();
        // OooO0O0() is read twice, so the two calls can receive slightly different times.
        OooO0o0.OooO0Oo(false, false, OooO0o0.OooO0Oo.OooO00o.OooO0OO().elapsedRealtime());
        OooO0o0.OooO0Oo.OooO00o.OooOoO0().OooOOO(OooO0o0.OooO0Oo.OooO00o.OooO0OO().elapsedRealtime());
    }
}
