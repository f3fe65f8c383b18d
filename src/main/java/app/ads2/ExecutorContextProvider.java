package app.ads2;

import android.content.Context;

public final class ExecutorContextProvider implements Provider3 {
    private final Provider2<ExecutorService2> taskExecutorProvider;
    private final Provider2<Context> contextProvider;

    public ExecutorContextProvider(Provider2<ExecutorService2> provider2, Provider2<Context> provider22) {
        this.taskExecutorProvider = provider2;
        this.contextProvider = provider22;
    }

    /**
     * No caching. Each get call reads both providers and builds a new DeviceInfoProvider.
     */
    @Override
    public final Object get() {
        ExecutorService2 executor = this.taskExecutorProvider.get();
        Context context = this.contextProvider.get();
        return new DeviceInfoProvider(executor, context);
    }
}
