/*
 * Caches one PoolCollection and AdLoadQueue pair per ad format, building the QueueInfo, collection
 * and load queue on the first request for a format.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.HashMap;

import app.ads2.AdFormat;
import app.ads2.AdLoadQueue;
import app.ads2.AdLoaderListener;
import app.ads2.BaseAdapter;
import app.ads2.QueueInfo;
import app.ads2.TaskRunner2;

public final class PoolQueueCache {
    private HashMap<AdFormat, PoolQueuePair<? extends BaseAdapter>> pairs;

    public PoolQueueCache() {
        this.pairs = new HashMap<>();
    }

    public final <AdT extends BaseAdapter> PoolQueuePair<AdT> getOrCreate(AdFormat fmt, Context context, TaskRunner2 taskRunner2, AdLoaderListener<AdT> listener) {
        // Later calls for the same format get the cached pair even when they pass a different
        // context, task runner or listener.
        PoolQueuePair pair = this.pairs.get(fmt);
        if (pair == null) {
            QueueInfo config = QueueInfo.create(fmt, context);
            PoolCollection manager = new PoolCollection(config);
            AdLoadQueue loadQueue = new AdLoadQueue<>(manager, taskRunner2, listener);
            pair = new PoolQueuePair<>(manager, loadQueue);
            this.pairs.put(fmt, pair);
        }
        return pair;
    }
}
