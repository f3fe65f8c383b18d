package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class oO0o0o implements Callable {

    final oO000OOo OooO0O0;

    final String OooO00o;

    oO0o0o(oO000OOo owner, String str) {
        this.OooO0O0 = owner;
        this.OooO00o = str;
    }

    @Override
    public final Object call() {
        // OooO0o0() is called before the lookup, as in oO0Ooooo, and the lookup result is returned
        // unchanged.
        oO000OOo.o000OooO(this.OooO0O0).OooO0o0();
        return oO000OOo.o000OooO(this.OooO0O0).o000oOoO().OooooOO(this.OooO00o);
    }
}
