// Stand-in for the ad SDK's fluent future: a future whose chain steps
// (transform, asynchronous transform, timeout, catching) each return a new fluent future, run with
// q0's and guava's Futures.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ads2.Interceptor;
import app.ads2.Transformer;

public final class l0<V> implements ListenableFuture<V> {
    private final ListenableFuture<V> delegate;

    private l0(ListenableFuture<V> delegate) {
        this.delegate = delegate;
    }

    public static <V> l0<V> from(ListenableFuture<V> future) {
        return future instanceof l0 ? (l0<V>) future : new l0<>(future);
    }

    public final <T> l0<T> transform(Transformer<? super V, ? extends T> function, Executor executor) {
        return new l0<>(q0.OooOO0O(this, function, executor));
    }

    public final <T> l0<T> transformAsync(Interceptor<? super V, ? extends T> function, Executor executor) {
        return new l0<>(q0.OooOO0o(this, function, executor));
    }

    public final l0<V> withTimeout(long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return new l0<>(Futures.withTimeout(this, timeout, unit, scheduler));
    }

    public final <X extends Throwable> l0<V> catching(Class<X> type, Transformer<? super X, ? extends V> fallback, Executor executor) {
        return new l0<>(Futures.catching(this, type, fallback::apply, executor));
    }

    public final <X extends Throwable> l0<V> catchingAsync(Class<X> type, Interceptor<? super X, ? extends V> fallback, Executor executor) {
        return new l0<>(q0.OooOO0(this, type, fallback, executor));
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
