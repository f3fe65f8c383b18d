package com.google.android.gms.internal.ads;

// Stand-in for the ad SDK's primitive factory of a key type: the type of the key formats a key manager takes.
public abstract class u1<PrimitiveT, KeyProtoT> {
}
