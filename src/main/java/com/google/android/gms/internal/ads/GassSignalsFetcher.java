package com.google.android.gms.internal.ads;

import android.content.Context;

public final class GassSignalsFetcher {
    /**
     * The caller blocks. OooO0Oo always waits up to 5000 ms, whatever number it is given.
     */
    public static o0O00oO0_2 OooO00o(Context context, String appId, String userId) {
        return new GassSignalsClient(context, appId, userId).OooO0Oo(5000);
    }
}
