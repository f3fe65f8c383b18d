package com.google.android.gms.internal.ads;

// Stand-in for an ad SDK component (not in the first commit): the value that ProviderFactory2's
// ComponentHolder wraps.
public final class o0OOooO0_2 {
}
