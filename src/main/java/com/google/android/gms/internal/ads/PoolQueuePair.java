package com.google.android.gms.internal.ads;

import app.ads2.AdLoadQueue;
import app.ads2.BaseAdapter;
import app.ads2.RequestQueue;

/**
 * Pairs one format's pool manager with the load queue built on it.
 */
public final class PoolQueuePair<AdT extends BaseAdapter> {
    public final RequestQueue queue;
    public final AdLoadQueue<AdT> loadQueue;

    PoolQueuePair(RequestQueue queue, AdLoadQueue<AdT> loadQueue) {
        this.queue = queue;
        this.loadQueue = loadQueue;
    }
}
