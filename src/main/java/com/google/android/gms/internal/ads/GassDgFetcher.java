/*
 * Blocks while a new one-shot client connects on its own thread, then returns the client's answer
 * or a default.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.CpuArchitecture;
import app.ads2.ParcelableData;

public final class GassDgFetcher {
    /**
     * sourceId is ignored, and 1 is always passed on.
     */
    public static ParcelableData fetch(Context context, int sourceId, CpuArchitecture arch, String configVersion, String configId, String flags, GlasEventLogger eventLogger) {
        // awaitResponse ignores the 50000 argument, because its wait is fixed inside it.
        return new GassDgClient(context, 1, arch, configVersion, configId, flags, eventLogger).awaitResponse(50000);
    }
}
