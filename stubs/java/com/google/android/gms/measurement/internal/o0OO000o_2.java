// Stand-in for the analytics SDK's preferences: the measurement preferences file and the values it keeps.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.measurement.ConsentSettings;

final class o0OO000o_2 {
    static final Pair<String, Long> OooOo = new Pair<>("", 0L);
    private final Scion scion;
    private SharedPreferences preferences;
    final SessionTagPreference OooO0Oo = new SessionTagPreference(this);
    final StringPreference OooO0oO = new StringPreference(this, "app_instance_id");
    final o0oOo0O0_2 OooOO0O = new o0oOo0O0_2(this, "session_timeout", 1800000L);
    final o0O0o00O_2 OooOOo0 = new o0O0o00O_2(this, "app_backgrounded", false);

    o0OO000o_2(Scion scion) {
        this.scion = scion;
    }

    final void OooO0oo() {
    }

    final synchronized SharedPreferences OooOOOO() {
        if (this.preferences == null) {
            this.preferences = this.scion.getContext().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    final ConsentSettings OooOOo0() {
        return ConsentSettings.fromString(OooOOOO().getString("consent_settings", null));
    }
}
