package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.CpuArchitecture;
import app.ads2.ParcelableData;

public final class oOOO0OO0 {
    /**
     * sourceId is ignored, and 1 is always passed on.
     */
    public static ParcelableData OooO00o(Context context, int sourceId, CpuArchitecture arch, String configVersion, String configId, String flags, oOOO00Oo eventLogger) {
        return new oOOOOo0O(context, 1, arch, configVersion, configId, flags, eventLogger).OooO0o0(50000);
    }
}
