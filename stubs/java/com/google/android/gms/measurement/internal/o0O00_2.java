// Stand-in for the analytics SDK's service flags: those its callers read, from the measurement and test flags where one is named.
package com.google.android.gms.measurement.internal;

import analytics.internal.LongSettingsHolder;
import analytics.internal.MixedSettingsHolder;

final class o0O00_2 {
    static final MeasurementFlag<Long> Oooo0OO = new MeasurementFlag<>(LongSettingsHolder::getIdleDisconnectMillis);
    static final MeasurementFlag<Long> OooO0OO = new MeasurementFlag<>(LongSettingsHolder::getAdIdCacheTime);
    static final MeasurementFlag<Integer> o00o0O = new MeasurementFlag<>(() -> 0);
    static final MeasurementFlag<Boolean> o0ooOOo = new MeasurementFlag<>(() -> false);
    static final MeasurementFlag<Boolean> Oooooo = new MeasurementFlag<>(() -> false);
    static final MeasurementFlag<String> Oooo = new MeasurementFlag<>(MixedSettingsHolder::getStringSetting);
    static final MeasurementFlag<Long> Oooo0oO = new MeasurementFlag<>(MixedSettingsHolder::getLongSetting);
    static final MeasurementFlag<Integer> Oooo0oo = new MeasurementFlag<>(() -> (int) MixedSettingsHolder.getIntSetting());
}
