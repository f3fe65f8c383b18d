// Stand-in for the analytics SDK's boolean preference, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

final class BooleanPreference {
    private final MeasurementPreferences preferences;
    private final String name;
    private final boolean defaultValue;

    BooleanPreference(MeasurementPreferences preferences, String name, boolean defaultValue) {
        this.preferences = preferences;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    final boolean get() {
        return this.preferences.getSharedPreferences().getBoolean(this.name, this.defaultValue);
    }

    final void set(boolean value) {
        this.preferences.getSharedPreferences().edit().putBoolean(this.name, value).apply();
    }
}
