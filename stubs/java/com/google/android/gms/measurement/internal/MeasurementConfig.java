// Stand-in for the analytics SDK's service configuration: each flag's value for an app, and the two switches its callers read.
package com.google.android.gms.measurement.internal;

final class MeasurementConfig {
    final boolean OooOooO() {
        return true;
    }

    final boolean Oooo00O() {
        return false;
    }

    final boolean OooOoo0(String appId, MeasurementFlag<Boolean> flag) {
        return flag.OooO00o(null).booleanValue();
    }

    final long OooOOo(String appId, MeasurementFlag<Long> flag) {
        return flag.OooO00o(null).longValue();
    }

    final int OooOOOO(String appId, MeasurementFlag<Integer> flag) {
        return flag.OooO00o(null).intValue();
    }

    final String OooOO0O(String appId, MeasurementFlag<String> flag) {
        return flag.OooO00o(null);
    }
}
