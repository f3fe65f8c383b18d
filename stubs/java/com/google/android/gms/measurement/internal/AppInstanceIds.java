// Stand-in for the analytics SDK's app instance id store: one random id per app, kept in the measurement preferences.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

import java.util.UUID;

final class AppInstanceIds {
    private final MeasurementPreferences preferences;

    AppInstanceIds(MeasurementPreferences preferences) {
        this.preferences = preferences;
    }

    final synchronized String get(String appId) {
        SharedPreferences stored = this.preferences.getSharedPreferences();
        String key = "app_instance_id." + appId;
        String id = stored.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            stored.edit().putString(key, id).apply();
        }
        return id;
    }
}
