package com.google.android.gms.internal.ads;

import app.ads2.at1;
import app.ads2.d91;
import app.ads2.fu1;
import app.ads2.gf0;
import app.ads2.v30;
import app.ads2.z20;
import app.ads2.ErrorLogger;

/**
 * Completion callback for a load owned by oO000O0O; both outcomes mutate the owner under its
 * monitor.
 */
final class oO000O0 implements d91 {
    private final v30 OooO00o;
    final oO000O0O OooO0O0;

    oO000O0(oO000O0O owner, v30 recorder) {
        this.OooO0O0 = owner;
        this.OooO00o = recorder;
    }

    @Override
    public final void OooO00o(Object result) {
        z20 ad = (z20) result;
        synchronized (this.OooO0O0) {
            // Clearing the pending load first lets a new load start once this result is handled.
            oO000O0O.access$1100(this.OooO0O0, null);
            this.OooO0O0.OooOOoo = ad;

            // Listeners must be attached before ad.OooO0O0() runs, so they are in place when it is
            // called.
            if (fu1.OooO0o0().OooO0OO(o0o0OOOo.o00oOoo_2.o00oO000).booleanValue()) {
                ad.OooO0o().OooO0Oo(this.OooO0O0.OooOOO0).OooO0OO(this.OooO0O0.OooOOO)
                        .OooO00o(this.OooO0O0.OooOOOo).OooO0o(this.OooO0O0.OooOOOO);
            }

            ad.OooO0O0();

            if (fu1.OooO0o0().OooO0OO(o0o0OOOo.o00oOoo_2.o00oO000).booleanValue()) {
                // The follow-up notifications run on the component's executor rather than inline
                // under the owner's lock.
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0o0o(this));
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0Ooooo(this));
            }

        }
    }

    @Override
    public final void OooO0O0(Throwable throwable) {
        // Failures are reduced to a status, whose code OooOO0 is reported to the recorder's
        // callback and logged with the original throwable.
        at1 status = gf0.OooO0O0(throwable);
        synchronized (this.OooO0O0) {
            oO000O0O.access$1100(this.OooO0O0, null);
            this.OooO00o.OooO0OO().OooOOOo(status.OooOO0);

            if (fu1.OooO0o0().OooO0OO(o0o0OOOo.o00oOoo_2.o00o0ooo).booleanValue()) {
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0Oo0oo(this, status));
                this.OooO0O0.OooOO0.OooO0o0().execute(new oO0OoOO0(this, status));
            }

            ErrorLogger.logError(status.OooOO0, throwable, "InterstitialAdManagerShim.onFailure");
        }
    }
}
