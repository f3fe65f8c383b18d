// Stand-in for the ad SDK's safe browsing reporter of an ad:
// AdWebViewProvider makes one when the answer carries a safe browsing configuration; nothing reads
// it, and its reporting is not in the first commit.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.ClickConfig;
import app.ads2.RtbAdapterCache;
import app.ads2.VersionInfo;

public final class SafeBrowsingReporter {
    public SafeBrowsingReporter(Context context, VersionInfo versionInfo, ClickConfig config, String secondary, RtbAdapterCache adapterCache) {
    }
}
