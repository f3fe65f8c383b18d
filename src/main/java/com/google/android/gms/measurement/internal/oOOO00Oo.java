package com.google.android.gms.measurement.internal;

final class oOOO00Oo implements Runnable {
    final j OooOO0;
    final Runnable OooOO0O;

    /**
     * The delegate is not stored; only the executor and task are kept.
     */
    oOOO00Oo(oOOO00o0 delegate, j executor, Runnable task) {
        this.OooOO0 = executor;
        this.OooOO0O = task;
    }

    @Override
    public final void run() {
        // The task runs between these two executor calls, in this order.
        OooOO0.OooO0o0();
        OooOO0.o0OoOo0(OooOO0O);
        OooOO0.OooOoOO();
    }
}
