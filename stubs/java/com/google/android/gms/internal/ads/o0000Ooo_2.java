package com.google.android.gms.internal.ads;

// Stand-in for the ad SDK's mediation module: what its providers ask it for.
public interface o0000Ooo_2 {
    Object OooO0o0();
}
