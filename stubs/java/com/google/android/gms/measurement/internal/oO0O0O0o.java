// Stand-in for the analytics SDK's screen record: a screen's name, class and id, and how it was set.
package com.google.android.gms.measurement.internal;

final class oO0O0O0o {
    final String OooO00o;
    final String OooO0O0;
    final long OooO0OO;
    boolean OooO0Oo;
    final boolean OooO0o0;
    final long OooO0o;

    oO0O0O0o(String name, String screenClass, long id) {
        this(name, screenClass, id, false, 0L);
    }

    oO0O0O0o(String name, String screenClass, long id, boolean explicit, long timestamp) {
        this.OooO00o = name;
        this.OooO0O0 = screenClass;
        this.OooO0OO = id;
        this.OooO0Oo = false;
        this.OooO0o0 = explicit;
        this.OooO0o = timestamp;
    }
}
