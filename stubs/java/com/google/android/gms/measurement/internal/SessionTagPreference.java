// Stand-in for the analytics SDK's session tag preference: a stored tag and its time, when one is kept.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;
import android.util.Pair;

final class SessionTagPreference {
    private final MeasurementPreferences preferences;

    SessionTagPreference(MeasurementPreferences preferences) {
        this.preferences = preferences;
    }

    final Pair<String, Long> get() {
        SharedPreferences stored = this.preferences.getSharedPreferences();
        String tag = stored.getString("session_tag", null);
        return tag == null ? null : new Pair<>(tag, stored.getLong("session_tag_time", 0L));
    }
}
