/*
 * create returns ThreadFactoryProviderHolder.instance rather than a new object, while get builds a
 * new WorkerThreadFactory on every call.
 */
package app.ads2;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryProvider implements Provider3 {
    public static ThreadFactoryProvider create() {
        return ThreadFactoryProviderHolder.instance;
    }

    @Override
    public final Object get() {
        return (ThreadFactory) Preconditions2.checkNotNullWithMessage(new WorkerThreadFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
