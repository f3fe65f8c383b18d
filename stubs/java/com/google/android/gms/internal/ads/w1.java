// Stand-in for the ad SDK's set of primitives of one type: what ParamResolver.resolve takes; no caller reads a member of it.
package com.google.android.gms.internal.ads;

public final class w1<P> {
}
