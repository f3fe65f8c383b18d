// Stand-in for the ad SDK's ad shield identifier cache: the identifiers
// it caches, handed to the view tracker.
package com.google.android.gms.internal.ads;

import android.content.Context;

final class hc {
    hc(Context context, yb identifiers) {
    }
}
