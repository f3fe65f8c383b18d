// Stand-in for the analytics SDK's long preference, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

public final class o0oOo0O0_2 {
    private final o0OO000o_2 preferences;
    private final String name;
    private final long defaultValue;

    o0oOo0O0_2(o0OO000o_2 preferences, String name, long defaultValue) {
        this.preferences = preferences;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    final long OooO00o() {
        return this.preferences.OooOOOO().getLong(this.name, this.defaultValue);
    }

    final void OooO0O0(long value) {
        this.preferences.OooOOOO().edit().putLong(this.name, value).apply();
    }
}
