// Stand-in for the analytics SDK's service flags: those its callers read, from the measurement and test flags where one is named.
package com.google.android.gms.measurement.internal;

import analytics.internal.LongSettingsHolder;
import analytics.internal.MixedSettingsHolder;

final class ServiceFlags {
    static final MeasurementFlag<Long> idleDisconnectMillis = new MeasurementFlag<>(LongSettingsHolder::getIdleDisconnectMillis);
    static final MeasurementFlag<Long> adIdCacheTime = new MeasurementFlag<>(LongSettingsHolder::getAdIdCacheTime);
    static final MeasurementFlag<Integer> minServiceVersion = new MeasurementFlag<>(() -> 0);
    static final MeasurementFlag<Boolean> o0ooOOo = new MeasurementFlag<>(() -> false);
    static final MeasurementFlag<Boolean> Oooooo = new MeasurementFlag<>(() -> false);
    static final MeasurementFlag<String> testStringFlag = new MeasurementFlag<>(MixedSettingsHolder::getStringSetting);
    static final MeasurementFlag<Long> testLongFlag = new MeasurementFlag<>(MixedSettingsHolder::getLongSetting);
    static final MeasurementFlag<Integer> testIntFlag = new MeasurementFlag<>(() -> (int) MixedSettingsHolder.getIntSetting());
}
