// Stand-in for the analytics SDK's ad unit exposure tracker: when each ad unit's exposure began.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

final class AdExposureTracker extends ScionHolder {
    private final Map<String, Long> exposures = new HashMap<>();

    AdExposureTracker(Scion scion) {
        super(scion);
    }

    final synchronized void beginAdUnitExposure(String adUnitId, long elapsedRealtime) {
        if (!this.exposures.containsKey(adUnitId)) {
            this.exposures.put(adUnitId, elapsedRealtime);
        }
    }

    final synchronized void endAdUnitExposure(String adUnitId, long elapsedRealtime) {
        Long begun = this.exposures.remove(adUnitId);
        if (begun == null) {
            scion.getLog().error().log("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
        }
    }

    final void OooOOO(long elapsedRealtime) {
    }

    final void resumed(long elapsedRealtime) {
    }
}
