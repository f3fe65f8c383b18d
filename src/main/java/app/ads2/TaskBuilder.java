/*
 * Starts a FutureChain from a callable, a runnable, or a future already in progress. Every chain
 * shares this builder's AdSequenceBuilder and lock. Callables and runnables are submitted to an
 * executor at once, so their work can begin before any later chain steps are attached.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Starts a {@link FutureChain} from a callable, a runnable or an existing future. */
public final class TaskBuilder {
    private final AdSequenceBuilder config;
    private final Object lock;

    TaskBuilder(AdSequenceBuilder config, Object lock) {
        this.config = config;
        this.lock = lock;
    }

    private final <O> FutureChain<O> createTask(Callable<O> callable, ListeningExecutorService executor) {
        return new FutureChain<O>(config, lock, null,
                AdSequenceBuilder.emptyFuture,
                Collections.emptyList(),
                executor.submit(callable),
                null);
    }

    /**
     * Wraps the runnable in a CallableTask so it takes the same callable path, on an executor the
     * caller chooses.
     */
    public final FutureChain<?> submitRunnable(ThrowingRunnable runnable, ListeningExecutorService executor) {
        return createTask(new CallableTask(runnable), executor);
    }

    public final <O> FutureChain<O> submitCallable(Callable<O> callable) {
        // Uses the builder's configured futureFactory as the executor.
        return createTask(callable, config.futureFactory);
    }

    /**
     * Wraps the given future as it is; nothing new is submitted.
     */
    public final <O> FutureChain<O> submitTask(ListenableFuture<O> future) {
        return new FutureChain<O>(config, lock, null,
                AdSequenceBuilder.emptyFuture,
                Collections.emptyList(),
                future, null);
    }
}
