package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's deferred start of measurement without a value (not in the first
// commit): the counterpart of DeferredTask that MeasurementBridge.startInitThread runs.
final class DefaultInitTask implements Runnable {
    private final MeasurementBridge owner;
    private final Context context;

    DefaultInitTask(MeasurementBridge owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        MeasurementBridge.startFirebaseMeasurement(context);
    }
}
