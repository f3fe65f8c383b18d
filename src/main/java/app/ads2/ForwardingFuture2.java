/*
 * Future that forwards cancel, isDone, isCancelled and both forms of get to the Future returned by
 * delegate(), which subclasses supply. As a Guava ForwardingObject, its toString also comes from
 * the delegate. Subclasses can override a single method to change one behaviour.
 */
package app.ads2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.collect.ForwardingObject;

public abstract class ForwardingFuture2<V> extends ForwardingObject implements Future<V> {
    /**
     * Called afresh for every forwarded method, since nothing is cached here.
     */
    protected abstract Future<? extends V> delegate();

    protected ForwardingFuture2() {
    }

    @Override
    public boolean cancel(boolean z) {
        return delegate().cancel(z);
    }

    @Override
    public boolean isDone() {
        return delegate().isDone();
    }

    @Override
    public boolean isCancelled() {
        return delegate().isCancelled();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate().get();
    }

    @Override
    public V get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(j, timeUnit);
    }
}
