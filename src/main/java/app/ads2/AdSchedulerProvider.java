package app.ads2;

public final class AdSchedulerProvider implements Provider3 {
    public static AdSchedulerProvider create() {
        return AdHolder2.instance;
    }

    @Override
    public final Object get() {
        ExecutorService2 iExecutorService;
        // The active-view flag takes priority. Only when it is off does the default flag choose
        // between the default and background executors.
        if (GlobalServices.getStorage().get(AdFlags.activeViewExecutorEnabled).booleanValue()) {
            iExecutorService = ThreadPools.activeViewExecutor;
        } else {
            iExecutorService = GlobalServices.getStorage().get(AdFlags.defaultExecutorEnabled).booleanValue() ? ThreadPools.defaultExecutor : ThreadPools.backgroundExecutor;
        }
        return (ExecutorService2) Preconditions2.checkNotNullWithMessage(iExecutorService, "Cannot return null from a non-@Nullable @Provides method");
    }
}
