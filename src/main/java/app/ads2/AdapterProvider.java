package app.ads2;

import com.google.android.gms.internal.ads.o0O00_2;

public final class AdapterProvider implements Provider3<ExecutorBinding<Refreshable>> {

    /**
     * Pairs the refreshable with the main executor. The null check only enforces the provider
     * contract.
     */
    public static ExecutorBinding<Refreshable> provideAdapter(AdViewHelper adHelper, o0O00_2 refreshable) {
        ExecutorBinding<Refreshable> adapter = new ExecutorBinding<>(refreshable, ThreadPools.mainExecutor);
        return Preconditions2.checkNotNullWithMessage(adapter, "Cannot return null from a non-@Nullable @Provides method");
    }

}
