/*
 * Generic base for chains of futures, each labelled with a tag of type E. It holds a listening
 * executor, a scheduler and a ResultObserver, and passes itself into every builder it creates, so
 * the chains share those three. Subclasses turn a tag into a String through getTag.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public abstract class AdSequenceBuilder<E> {
    /**
     * A shared future, already completed with null.
     */
    static final ListenableFuture<?> emptyFuture = Futures.immediateFuture(null);
    final ListeningExecutorService futureFactory;
    final ScheduledExecutorService scheduler;
    final ResultObserver<E> collector;

    public AdSequenceBuilder(
            ListeningExecutorService futureFactory,
            ScheduledExecutorService scheduler,
            ResultObserver<E> collector) {
        this.futureFactory = futureFactory;
        this.scheduler = scheduler;
        this.collector = collector;
    }

    public final TaskChainBuilder createSequence(
            E tag, ListenableFuture<?>... tasks) {
        // Arrays.asList is backed by the varargs array and has a fixed size; a call with no tasks
        // yields an empty list.
        List<ListenableFuture<?>> futureList = Arrays.<ListenableFuture<?>>asList(tasks);
        return new TaskChainBuilder(this, tag, futureList);
    }

    public final <I> FutureChain<I> createSingle(E tag, ListenableFuture<I> task) {
        // singletonList is immutable; the same task is also passed twice more to the chain, and
        // null fills the other two slots.
        List<ListenableFuture<?>> i = Collections.<ListenableFuture<?>>singletonList(task);
        return new FutureChain<>(this, tag, null, task, i, task, null);
    }

    public final TaskBuilder createPreparation(E tag) {
        return new TaskBuilder(this, tag);
    }

    protected abstract String getTag(E a);
}
