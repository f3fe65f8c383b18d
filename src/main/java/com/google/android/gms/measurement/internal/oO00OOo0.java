package com.google.android.gms.measurement.internal;

final class oO00OOo0 implements Runnable {
    final String OooOO0;
    final String OooOO0O;
    final oO0O00O OooOOO;
    final long OooOOO0;
    final Object OooOO0o;

    oO00OOo0(oO0O00O service, String name, String origin,
             Object value, long timestamp) {
        this.OooOOO = service;
        this.OooOO0 = name;
        this.OooOO0O = origin;
        this.OooOO0o = value;
        this.OooOOO0 = timestamp;
    }

    @Override
    public final void run() {
        // The value stays an untyped Object and is passed on unchanged. Nothing here checks its
        // type or null.
        this.OooOOO.Oooo0oO(this.OooOO0, this.OooOO0O, this.OooOO0o, this.OooOOO0);
    }
}
