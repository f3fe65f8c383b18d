package com.google.android.gms.internal.ads;

// Stand-in for the ad SDK's listener type that ExecutorSetFactory binds to the main executor.
public interface o0OO0_2 {
}
