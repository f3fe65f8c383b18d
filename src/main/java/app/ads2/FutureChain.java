/*
 * Builds an immutable chain of steps over a ListenableFuture. Each step (transform, catching,
 * timeout, name) wraps the current future and returns a new FutureChain that carries the same
 * scheduler, value, dependency and dependency list, so earlier chain objects never change.
 * toSettableFuture ends a chain: it wraps the final future in a TaggedFuture, reports it to
 * scheduler.collector, and attaches listeners to the dependency and to the result. withValue ends
 * one chain that way and starts the next through scheduler.createSingle.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class FutureChain<O> {
    /**
     * Shared by every chain derived from this one. It supplies the executor for timeouts,
     * futureFactory for transform and catching steps, the collector, and the tag lookup.
     */
    final AdSequenceBuilder scheduler;
    private final Object value;
    private final String name;
    private final ListenableFuture<?> dependency;
    private final List<ListenableFuture<?>> dependencies;
    private final ListenableFuture<O> future;

    private FutureChain(
            AdSequenceBuilder scheduler,
            Object value,
            String name,
            ListenableFuture<?> dependency,
            List<ListenableFuture<?>> dependencies,
            ListenableFuture<O> future) {
        this.scheduler = scheduler;
        this.value = value;
        this.name = name;
        this.dependency = dependency;
        this.dependencies = dependencies;
        this.future = future;
    }

    // The passed name is not used; a chain built here starts without a name.
    FutureChain(
            AdSequenceBuilder scheduler,
            Object value,
            String name,
            ListenableFuture<?> dependency,
            List<ListenableFuture<?>> dependencies,
            ListenableFuture<O> future,
            ChainAccessTag tag) {
        this(scheduler, value, null, dependency, dependencies, future);
    }

    /**
     * Only the future differs in the returned chain. The current future, the function and the
     * executor are passed to q0.OooOO0o, and its result becomes the new chain's future.
     */
    private <O2> FutureChain<O2> transformOn(Interceptor<O, O2> function, Executor executor) {
        ListenableFuture<O2> transformFuture =
                com.google.android.gms.internal.ads.q0.OooOO0o(future, function, executor);
        return new FutureChain<>(scheduler, value, name, dependency, dependencies, transformFuture);
    }

    /**
     * A name set here replaces scheduler.getTag(value) as the tag that toSettableFuture gives the
     * TaggedFuture.
     */
    public FutureChain<O> withName(String name) {
        return new FutureChain<>(scheduler, value, name, dependency, dependencies, future);
    }

    /**
     * Futures.withTimeout schedules the deadline on scheduler.scheduler. If the future is not done
     * in time, the returned future fails with a TimeoutException and the wrapped future is
     * cancelled. A catching step added after this one can therefore handle the timeout.
     */
    public FutureChain<O> withTimeout(long timeout, TimeUnit timeUnit) {
        ListenableFuture<O> timeoutFuture =
                Futures.withTimeout(future, timeout, timeUnit, scheduler.scheduler);
        return new FutureChain<>(scheduler, value, name, dependency, dependencies, timeoutFuture);
    }

    public <T extends Throwable> FutureChain<O> catching(
            Class<T> clazz, FutureFunction<T, O> function) {
        // A plain function is adapted through JsonApplyFunction and runs on
        // scheduler.futureFactory, the same as catchingWith.
        return catchingWith(clazz, new JsonApplyFunction(function));
    }

    /**
     * The catch wraps only the future built so far, so it covers failures of earlier steps and not
     * of steps added after it.
     */
    public <T extends Throwable> FutureChain<O> catchingWith(
            Class<T> clazz, Interceptor<T, O> function) {
        ListenableFuture<O> catchingFuture =
                com.google.android.gms.internal.ads.q0.OooOO0(
                        future,
                        clazz,
                        function,
                        scheduler.futureFactory);
        return new FutureChain<>(scheduler, value, name, dependency, dependencies, catchingFuture);
    }

    public <O2> FutureChain<O2> transformWith(Interceptor<O, O2> function) {
        return transformOn(function, scheduler.futureFactory);
    }

    /**
     * Each call creates and reports a new TaggedFuture, so calling it twice registers the chain
     * twice with the collector. ActionRunnable runs when the dependency completes and
     * ResultCallbackAdapter runs when the result settles. Both run on ThreadPools.defaultExecutor.
     */
    public TaggedFuture toSettableFuture() {
        TaggedFuture taggedFuture = new TaggedFuture(value, name == null ? scheduler.getTag(value) : name, future);
        scheduler.collector.onStart(taggedFuture);
        dependency.addListener(
                new ActionRunnable(this, taggedFuture), ThreadPools.defaultExecutor);
        Futures.addCallback(
                taggedFuture, new ResultCallbackAdapter(this, taggedFuture), ThreadPools.defaultExecutor);
        return taggedFuture;
    }

    /**
     * The plain function is adapted through JsonApplyFunction and then runs on
     * scheduler.futureFactory through transformWith.
     */
    public <O2> FutureChain<O2> transform(FutureFunction<O, O2> transform) {
        return transformWith(new JsonApplyFunction(transform));
    }

    /**
     * This takes a ready future instead of a function. It runs on ThreadPools.defaultExecutor, not
     * on scheduler.futureFactory as transformWith does.
     */
    public <O2> FutureChain<O2> transformAsync(ListenableFuture<O2> future) {
        return transformOn(new FutureInterceptor(future), ThreadPools.defaultExecutor);
    }

    /**
     * The current chain is finished first. Its TaggedFuture is then passed, with the new value, to
     * scheduler.createSingle, and that chain is returned.
     */
    public FutureChain withValue(Object value) {
        TaggedFuture taggedFuture = toSettableFuture();
        return scheduler.createSingle(value, taggedFuture);
    }
}
