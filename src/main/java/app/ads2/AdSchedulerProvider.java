/*
 * Provider whose get picks one of three shared thread pools from two flags in global storage.
 * create returns a shared instance held by AdHolder2.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class AdSchedulerProvider implements Provider3 {
    public static AdSchedulerProvider create() {
        return AdHolder2.instance;
    }

    @Override
    public final Object get() {
        ListeningExecutorService iExecutorService;
        // activeViewExecutorEnabled is checked first and wins even when defaultExecutorEnabled is
        // also set. With both flags off, backgroundExecutor is returned.
        if (GlobalServices.getStorage().get(AdFlags.activeViewExecutorEnabled).booleanValue()) {
            iExecutorService = ThreadPools.activeViewExecutor;
        } else {
            iExecutorService = GlobalServices.getStorage().get(AdFlags.defaultExecutorEnabled).booleanValue() ? ThreadPools.defaultExecutor : ThreadPools.backgroundExecutor;
        }
        // The chosen pool field is passed through a not-null check carrying this message before it
        // is returned.
        return Preconditions2.checkNotNullWithMessage(iExecutorService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
