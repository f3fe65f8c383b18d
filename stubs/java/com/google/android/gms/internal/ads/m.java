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

    final void OooO0o0(CachedInfo program) {
        this.installed = program;
    }

    final ClickSignalProvider OooO0OO() {
        return null;
    }

    final CachedInfo OooO0Oo() {
        return this.installed;
    }
}
