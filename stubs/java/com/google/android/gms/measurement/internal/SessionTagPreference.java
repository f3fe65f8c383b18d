// Stand-in for the analytics SDK's session tag preference: a stored tag and its time, when one is kept.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;
import android.util.Pair;

final class SessionTagPreference {
    private final o0OO000o_2 preferences;

    SessionTagPreference(o0OO000o_2 preferences) {
        this.preferences = preferences;
    }

    final Pair<String, Long> OooO00o() {
        SharedPreferences stored = this.preferences.OooOOOO();
        String tag = stored.getString("session_tag", null);
        return tag == null ? null : new Pair<>(tag, stored.getLong("session_tag_time", 0L));
    }
}
