package com.google.android.gms.internal.ads;

import app.ads2.AdMarker2;
import app.ads2.AdRequestSnapshot;

final class oO0O0 implements AdMarker2 {
    /**
     * Set by oO0O000o.loadAd with the snapshot built for that request.
     */
    public AdRequestSnapshot OooO00o;
}
