/*
 * Runnable that, when run, starts ads measurement through a static MeasurementBridge call. It uses
 * the context and name captured at construction.
 */
package app.ads2;

import android.content.Context;

final class DeferredTask implements Runnable {
    private final MeasurementBridge owner;
    private final Context context;
    private final String name;

    DeferredTask(MeasurementBridge owner, Context context, String name) {
        this.owner = owner;
        this.context = context;
        this.name = name;
    }

    @Override
    public final void run() {
        MeasurementBridge.startAdsMeasurement(context, name);
    }
}
