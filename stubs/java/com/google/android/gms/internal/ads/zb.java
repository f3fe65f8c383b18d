// Stand-in for the ad SDK's ad shield view tracker: the views it is given
// go to the running program, and none runs, so a registered view goes nowhere.
package com.google.android.gms.internal.ads;

import android.view.View;

import app.ads2.SignalConfig;

final class zb {
    zb(SignalConfig config, SignalPairLoader signals, hc identifierCache, yb identifiers) {
    }

    final void registerView(View view) {
    }
}
