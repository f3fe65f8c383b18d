/*
 * Provider that builds a new DeviceInfoProvider from the current executor and Context on every
 * get() call, with no caching.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class ExecutorContextProvider implements Provider3 {
    private final Provider2<ListeningExecutorService> taskExecutorProvider;
    private final Provider2<Context> contextProvider;

    /**
     * The constructor is public, so callers build this directly instead of through a static create
     * method.
     */
    public ExecutorContextProvider(Provider2<ListeningExecutorService> provider2, Provider2<Context> provider22) {
        this.taskExecutorProvider = provider2;
        this.contextProvider = provider22;
    }

    @Override
    public final Object get() {
        ListeningExecutorService executor = this.taskExecutorProvider.get();
        Context context = this.contextProvider.get();
        return new DeviceInfoProvider(executor, context);
    }
}
