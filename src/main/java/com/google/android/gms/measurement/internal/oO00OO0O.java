package com.google.android.gms.measurement.internal;

final class oO00OO0O implements Runnable {
    final oO0O00O OooOO0;

    oO00OO0O(oO0O00O service) {
        this.OooOO0 = service;
    }

    /**
     * Each run calls OooO0O0() on the service's OooOOO field.
     */
    @Override
    public final void run() {
        this.OooOO0.OooOOO.OooO0O0();
    }
}
