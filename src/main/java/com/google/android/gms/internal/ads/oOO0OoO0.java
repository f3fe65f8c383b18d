package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.HashMap;

import app.ads2.AdFormat;
import app.ads2.AdLoadQueue;
import app.ads2.AdLoaderListener;
import app.ads2.BaseAdapter;
import app.ads2.QueueInfo;
import app.ads2.TaskRunner2;

/**
 * Caches one pool and load-queue pair per ad format. The HashMap has no locking of its own.
 */
public final class oOO0OoO0 {
    private HashMap<AdFormat, oOO0OOO<? extends BaseAdapter>> OooO00o;

    public oOO0OoO0() {
        this.OooO00o = new HashMap<>();
    }

    public final <AdT extends BaseAdapter> oOO0OOO<AdT> OooO00o(AdFormat fmt, Context context, TaskRunner2 taskRunner2, AdLoaderListener<AdT> listener) {
        oOO0OOO pair = this.OooO00o.get(fmt);
        // context, taskRunner2 and listener are used only on the first call for a format. Later
        // calls return the existing pair and ignore them.
        if (pair == null) {
            QueueInfo config = QueueInfo.create(fmt, context);
            PoolCollection manager = new PoolCollection(config);
            AdLoadQueue loadQueue = new AdLoadQueue<>(manager, taskRunner2, listener);
            pair = new oOO0OOO<>(manager, loadQueue);
            this.OooO00o.put(fmt, pair);
        }
        return pair;
    }
}
