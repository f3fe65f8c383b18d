/*
 * Wraps a ListenableFuture with a tag and a name for identification. Every Future and listener
 * call is forwarded to the delegate, so the wrapper completes, fails and cancels exactly as the
 * delegate does.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaggedFuture<E, V> implements ListenableFuture<V> {

    private final E tag;
    private final String name;
    private final ListenableFuture<V> delegate;

    public TaggedFuture(E tag, String name, ListenableFuture<V> delegate) {
        this.tag = tag;
        this.name = name;
        this.delegate = delegate;
    }

    @Override public void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    /**
     * Cancelling the wrapper cancels the shared delegate, which other holders of it will see.
     */
    @Override public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override public V get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override public boolean isDone() {
        return this.delegate.isDone();
    }

    public final E getTag() {
        return this.tag;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Gives name@identity hash, e.g. "load@12345"; the capacity adds 12 for the "@" and up to 11
     * characters of an int such as -2147483648. A null name prints as "null".
     */
    @Override
    public final String toString() {
        String name = this.name;
        int identityHashCode = System.identityHashCode(this);
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(name).length() + 12);
        stringBuilder.append(name);
        stringBuilder.append("@");
        stringBuilder.append(identityHashCode);
        return stringBuilder.toString();
    }
}
