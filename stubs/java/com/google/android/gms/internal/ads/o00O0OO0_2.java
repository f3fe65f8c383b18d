package com.google.android.gms.internal.ads;

import app.ads2.LocationProvider;

// Stand-in for the ad SDK's signal module: what its providers ask it for.
public interface o00O0OO0_2 {
    LocationProvider locationProvider();

    Object OooO0O0();

    Object OooO0Oo();
}
