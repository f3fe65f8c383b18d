// Stand-in for the ad SDK's futures helper: submitted, transformed and
// caught futures, done by guava's Futures.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import app.ads2.Interceptor;
import app.ads2.Supplier;
import app.ads2.Transformer;

public final class q0 {
    private q0() {
    }

    public static <V> ListenableFuture<V> OooO0Oo(Supplier<V> supplier, Executor executor) {
        TaskFuture<V> task = new TaskFuture<>(supplier);
        executor.execute(task);
        return task;
    }

    public static <I, O> ListenableFuture<O> OooOO0o(ListenableFuture<I> input, Interceptor<? super I, ? extends O> function, Executor executor) {
        return Futures.transformAsync(input, value -> q0.<O>cast(function.intercept(value)), executor);
    }

    public static <I, O> ListenableFuture<O> OooOO0O(ListenableFuture<I> input, Transformer<? super I, ? extends O> function, Executor executor) {
        return Futures.transform(input, function::apply, executor);
    }

    public static <V, X extends Throwable> ListenableFuture<V> OooOO0(ListenableFuture<? extends V> input, Class<X> type, Interceptor<? super X, ? extends V> fallback, Executor executor) {
        return Futures.catchingAsync(input, type, error -> q0.<V>cast(fallback.intercept(error)), executor);
    }

    @SuppressWarnings("unchecked")
    private static <V> ListenableFuture<V> cast(ListenableFuture<?> future) {
        return (ListenableFuture<V>) future;
    }
}
