// Stand-in for the ad SDK's loaded ad shield program: holds the program
// installed last; as no program is run, it gives no click signal provider.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.CachedInfo;
import app.ads2.ClickSignalProvider;
import app.ads2.RefreshState;

final class m {
    private volatile CachedInfo installed;

    m(Context context, zb viewTracker, GlasEventLogger logger, RefreshState refreshState) {
    }

    final void install(CachedInfo program) {
        this.installed = program;
    }

    final ClickSignalProvider getClickSignalProvider() {
        return null;
    }

    final CachedInfo getInstalled() {
        return this.installed;
    }
}
