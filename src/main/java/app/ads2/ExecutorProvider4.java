/*
 * Each get call creates a new scheduled executor with a core pool of one thread, built from the
 * thread factory the provider supplies. The not-null check always passes.
 */
package app.ads2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ExecutorProvider4 implements Provider3 {
    private final Provider2<ThreadFactory> factoryProvider;

    public ExecutorProvider4(Provider2<ThreadFactory> key) {
        this.factoryProvider = key;
    }

    @Override
    public final Object get() {
        ThreadFactory factory = factoryProvider.get();
        return (ScheduledExecutorService) Preconditions2.checkNotNullWithMessage(new ScheduledThreadPoolExecutor(1, factory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
