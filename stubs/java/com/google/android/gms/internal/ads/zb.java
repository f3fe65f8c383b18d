// Stand-in for the ad SDK's ad shield view tracker (not in the first commit): the views it is given
// go to the running program, and none runs, so a registered view is only noted.
package com.google.android.gms.internal.ads;

import android.view.View;

import java.lang.ref.WeakReference;

import app.ads2.SignalConfig;

final class zb {
    private final SignalConfig config;
    private final oOOo0000 signals;
    private final hc identifierCache;
    private final yb identifiers;
    private volatile WeakReference<View> view;

    zb(SignalConfig config, oOOo0000 signals, hc identifierCache, yb identifiers) {
        this.config = config;
        this.signals = signals;
        this.identifierCache = identifierCache;
        this.identifiers = identifiers;
    }

    final void OooO0Oo(View view) {
        this.view = new WeakReference<>(view);
    }
}
