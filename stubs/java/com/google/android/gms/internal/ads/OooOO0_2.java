// Stand-in for the ad SDK's safe browsing reporter of an ad (not in the first commit):
// AdWebViewProvider makes one when the answer carries a safe browsing configuration; nothing reads
// it, and its reporting is not in the first commit.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.ClickConfig;
import app.ads2.RtbAdapterCache;
import app.ads2.VersionInfo;

public final class OooOO0_2 {
    private final Context context;
    private final VersionInfo versionInfo;
    private final ClickConfig config;
    private final String secondary;
    private final RtbAdapterCache adapterCache;

    public OooOO0_2(Context context, VersionInfo versionInfo, ClickConfig config, String secondary, RtbAdapterCache adapterCache) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.config = config;
        this.secondary = secondary;
        this.adapterCache = adapterCache;
    }
}
