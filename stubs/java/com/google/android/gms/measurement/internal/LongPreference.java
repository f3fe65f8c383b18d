// Stand-in for the analytics SDK's long preference, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

public final class LongPreference {
    private final MeasurementPreferences preferences;
    private final String name;
    private final long defaultValue;

    LongPreference(MeasurementPreferences preferences, String name, long defaultValue) {
        this.preferences = preferences;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    final long get() {
        return this.preferences.getSharedPreferences().getLong(this.name, this.defaultValue);
    }

    final void set(long value) {
        this.preferences.getSharedPreferences().edit().putLong(this.name, value).apply();
    }
}
