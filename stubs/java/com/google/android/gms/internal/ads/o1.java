// Stand-in for the ad SDK's task that takes its future's value from a supplied future (not in
// the first commit).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

import app.ads2.Supplier;

final class o1<V> extends y0<ListenableFuture<V>> {
    private final TaskFuture<V> future;
    private final Supplier<V> supplier;

    o1(TaskFuture<V> future, Supplier<V> supplier) {
        this.future = future;
        this.supplier = supplier;
    }

    @Override
    final ListenableFuture<V> runTask() throws Exception {
        return this.supplier.get();
    }

    @Override
    final void afterRan(ListenableFuture<V> result, Throwable error) {
        if (error == null) {
            this.future.setFuture(result);
        } else {
            this.future.setException(error);
        }
    }

    @Override
    public final String toString() {
        return String.valueOf(this.supplier);
    }
}
