// Stand-in for the ad SDK's future combiner: runs a callable once all
// the futures it was made from are done.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class r0<V> {
    private final Futures.FutureCombiner<V> combiner;

    r0(Futures.FutureCombiner<V> combiner) {
        this.combiner = combiner;
    }

    public final <C> ListenableFuture<C> OooO00o(Callable<C> callable, Executor executor) {
        return this.combiner.call(callable, executor);
    }
}
