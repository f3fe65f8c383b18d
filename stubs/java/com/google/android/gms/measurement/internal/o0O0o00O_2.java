// Stand-in for the analytics SDK's boolean preference, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

final class o0O0o00O_2 {
    private final o0OO000o_2 preferences;
    private final String name;
    private final boolean defaultValue;

    o0O0o00O_2(o0OO000o_2 preferences, String name, boolean defaultValue) {
        this.preferences = preferences;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    final boolean OooO0O0() {
        return this.preferences.OooOOOO().getBoolean(this.name, this.defaultValue);
    }

    final void OooO00o(boolean value) {
        this.preferences.OooOOOO().edit().putBoolean(this.name, value).apply();
    }
}
