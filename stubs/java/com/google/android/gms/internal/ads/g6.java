package com.google.android.gms.internal.ads;

// Stand-in for the ad SDK's key template: what KeyTypeHandler.createKeyTemplate returns.
public final class g6 {
}
