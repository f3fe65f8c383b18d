package com.google.android.gms.internal.ads;

import app.ads2.AdMarker2;
import app.ads2.AdRequestSnapshot;

final class AppOpenRequestMarker implements AdMarker2 {
    /**
     * Set by AppOpenAdLoader.loadAd with the snapshot built for that request.
     */
    public AdRequestSnapshot snapshot;
}
