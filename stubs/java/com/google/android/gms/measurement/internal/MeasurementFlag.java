// Stand-in for the analytics SDK's service flag: a value read from its source, or a given override.
package com.google.android.gms.measurement.internal;

import analytics.internal.Producer;

final class MeasurementFlag<V> {
    private final Producer<V> source;

    MeasurementFlag(Producer<V> source) {
        this.source = source;
    }

    final V get(V override) {
        return override != null ? override : this.source.get();
    }
}
