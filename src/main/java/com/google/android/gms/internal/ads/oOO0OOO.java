package com.google.android.gms.internal.ads;

import app.ads2.AdLoadQueue;
import app.ads2.BaseAdapter;
import app.ads2.RequestQueue;

/**
 * Pairs one format's pool manager with the load queue built on it.
 */
public final class oOO0OOO<AdT extends BaseAdapter> {
    public final RequestQueue OooO00o;
    public final AdLoadQueue<AdT> OooO0O0;

    oOO0OOO(RequestQueue queue, AdLoadQueue<AdT> loadQueue) {
        this.OooO00o = queue;
        this.OooO0O0 = loadQueue;
    }
}
