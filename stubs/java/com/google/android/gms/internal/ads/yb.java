// Stand-in for the ad SDK's ad shield device identifiers: the context they
// are read from, handed to the identifier cache and the view tracker.
package com.google.android.gms.internal.ads;

import android.content.Context;

final class yb {
    yb(Context context) {
    }
}
