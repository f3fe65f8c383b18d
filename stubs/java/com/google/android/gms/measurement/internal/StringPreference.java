// Stand-in for the analytics SDK's string preference, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

final class StringPreference {
    private final MeasurementPreferences preferences;
    private final String name;

    StringPreference(MeasurementPreferences preferences, String name) {
        this.preferences = preferences;
        this.name = name;
    }

    final String get() {
        return this.preferences.getSharedPreferences().getString(this.name, null);
    }

    final void set(String value) {
        this.preferences.getSharedPreferences().edit().putString(this.name, value).apply();
    }
}
