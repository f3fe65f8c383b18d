package com.google.android.gms.internal.ads;

import android.content.Context;

public final class GassSignalsFetcher {
    /**
     * The caller blocks. awaitResponse always waits up to 5000 ms, whatever number it is given.
     */
    public static AdShieldSignals fetch(Context context, String packageName, String versionCode) {
        return new GassSignalsClient(context, packageName, versionCode).awaitResponse(5000);
    }
}
