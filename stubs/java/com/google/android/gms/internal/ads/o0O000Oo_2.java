// Stand-in for the ad listener that AdCacheProviderFactory binds to the background executor (not in the first
// commit): its only user hands it on as it gets it, so no member of it is known.
package com.google.android.gms.internal.ads;

public abstract class o0O000Oo_2 {
}
