package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Passes the lookup to Oooo0o0().OoooOOO with null as the second argument. This runnable neither
 * sets nor notifies the reference itself.
 */
final class oO0OOO00 implements Runnable {
    
    final AtomicReference OooOO0;
    final oO0O00O OooOOO;
    final String OooOO0O;
    final String OooOO0o;
    final boolean OooOOO0;
    
    oO0OOO00(oO0O00O owner,
                            AtomicReference result,
                            String unused,
                            String eventName,
                            String origin,
                            boolean includeInternal) {
        this.OooOOO = owner;
        this.OooOO0 = result;
        this.OooOO0O = eventName;
        this.OooOO0o = origin;
        this.OooOOO0 = includeInternal;
    }
    
    @Override
    public final void run() {
        AtomicReference ref = this.OooOO0;
        String name = this.OooOO0O;
        String origin = this.OooOO0o;
        boolean flag = this.OooOOO0;
        this.OooOOO.OooO00o.Oooo0o0().OoooOOO(ref, null, name, origin, flag);
    }
}
