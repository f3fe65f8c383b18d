// Stand-in for the ad SDK's futures helper: ready, failed, submitted,
// transformed, caught, timed and combined futures, done by guava's Futures.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ads2.Interceptor;
import app.ads2.Supplier;
import app.ads2.Transformer;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class q0 {
    private q0() {
    }

    public static <V> ListenableFuture<V> OooO0oO(@NullableDecl V value) {
        return Futures.immediateFuture(value);
    }

    public static <V> ListenableFuture<V> OooO00o(Throwable error) {
        return Futures.immediateFailedFuture(error);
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

    public static <V> ListenableFuture<V> OooO0o0(ListenableFuture<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return Futures.withTimeout(input, timeout, unit, scheduler);
    }

    public static <V> void OooO0o(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    public static <V> ListenableFuture<List<V>> OooOOO0(Iterable<? extends ListenableFuture<? extends V>> futures) {
        return Futures.allAsList(futures);
    }

    public static <V> Futures.FutureCombiner<V> OooOOOO(Iterable<? extends ListenableFuture<? extends V>> futures) {
        return Futures.whenAllComplete(futures);
    }

    @SafeVarargs
    public static <V> Futures.FutureCombiner<V> OooO0oo(ListenableFuture<? extends V>... futures) {
        return OooOOOO(Arrays.asList(futures));
    }

    public static <V> V OooO(java.util.concurrent.Future<V> future) {
        return Futures.getUnchecked(future);
    }

    @SuppressWarnings("unchecked")
    private static <V> ListenableFuture<V> cast(ListenableFuture<?> future) {
        return (ListenableFuture<V>) future;
    }
}
