/*
 * Builds a new ActiveViewReporter on every get, combining an executor and clock with an
 * ActiveViewJsonConverter made from the context and request params; each provider is queried anew
 * per call, so nothing is cached here.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

public final class ExecutorProvider2 implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<Clock> clockProvider;
    private final Provider2<AdRequestParams2> paramsProvider;
    private final Provider2<Executor> executorProvider;

    public ExecutorProvider2(Provider2<AdRequestParams2> paramsProvider, Provider2<Executor> executorProvider, Provider2<Context> contextProvider, Provider2<Clock> clockProvider) {
        this.paramsProvider = paramsProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        AdRequestParams2 adRequestParams2 = this.paramsProvider.get();
        Executor executorService = this.executorProvider.get();
        Context context = this.contextProvider.get();
        // Providers are read in the order params, executor, context, clock before anything is
        // constructed.
        return Preconditions2.checkNotNullWithMessage(new ActiveViewReporter(executorService, new ActiveViewJsonConverter(context, adRequestParams2), this.clockProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
