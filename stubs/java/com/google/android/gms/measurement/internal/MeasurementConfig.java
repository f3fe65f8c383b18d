// Stand-in for the analytics SDK's service configuration: each flag's value for an app, and the two switches its callers read.
package com.google.android.gms.measurement.internal;

final class MeasurementConfig {
    final boolean OooOooO() {
        return true;
    }

    final boolean Oooo00O() {
        return false;
    }

    final boolean getBoolean(String appId, MeasurementFlag<Boolean> flag) {
        return flag.get(null).booleanValue();
    }

    final long getLong(String appId, MeasurementFlag<Long> flag) {
        return flag.get(null).longValue();
    }

    final int getInt(String appId, MeasurementFlag<Integer> flag) {
        return flag.get(null).intValue();
    }

    final String getString(String appId, MeasurementFlag<String> flag) {
        return flag.get(null);
    }
}
