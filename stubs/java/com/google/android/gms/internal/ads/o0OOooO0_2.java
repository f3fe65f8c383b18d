package com.google.android.gms.internal.ads;

// Stand-in for an ad SDK component: the value that ProviderFactory2's
// ComponentHolder wraps.
public final class o0OOooO0_2 {
}
