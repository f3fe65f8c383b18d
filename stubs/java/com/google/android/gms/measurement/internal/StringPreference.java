// Stand-in for the analytics SDK's string preference, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

final class StringPreference {
    private final o0OO000o_2 preferences;
    private final String name;

    StringPreference(o0OO000o_2 preferences, String name) {
        this.preferences = preferences;
        this.name = name;
    }

    final String OooO00o() {
        return this.preferences.OooOOOO().getString(this.name, null);
    }

    final void OooO0O0(String value) {
        this.preferences.OooOOOO().edit().putString(this.name, value).apply();
    }
}
