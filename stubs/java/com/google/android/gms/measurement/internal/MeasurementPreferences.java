// Stand-in for the analytics SDK's preferences: the measurement preferences file and the values it keeps.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.measurement.ConsentSettings;

final class MeasurementPreferences {
    static final Pair<String, Long> NO_SESSION_TAG = new Pair<>("", 0L);
    private final Scion scion;
    private SharedPreferences preferences;
    final SessionTagPreference sessionTag = new SessionTagPreference(this);
    final StringPreference appInstanceId = new StringPreference(this, "app_instance_id");
    final LongPreference sessionTimeout = new LongPreference(this, "session_timeout", 1800000L);
    final BooleanPreference appBackgrounded = new BooleanPreference(this, "app_backgrounded", false);

    MeasurementPreferences(Scion scion) {
        this.scion = scion;
    }

    final void OooO0oo() {
    }

    final synchronized SharedPreferences getSharedPreferences() {
        if (this.preferences == null) {
            this.preferences = this.scion.getContext().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    final ConsentSettings getConsentSettings() {
        return ConsentSettings.fromString(getSharedPreferences().getString("consent_settings", null));
    }
}
