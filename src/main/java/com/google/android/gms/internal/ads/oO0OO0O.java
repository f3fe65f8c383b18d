package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.AdFlags;
import app.ads2.AdFormat;
import app.ads2.AdLoaderPipeline;
import app.ads2.CachedRequestProvider;
import app.ads2.FlagDefinition;
import app.ads2.GlobalServices;
import app.ads2.RequestComponentHolder;
import app.ads2.RequestExecutor;
import app.ads2.ThreadPools;
import app.ads2.Provider2;
import app.ads2.Provider3;
import app.ads2.TaskRunner2;
import app.ads2.Preconditions2;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Provides the rewarded executor. It is the prefetching wrapper when the rewarded count flag is
 * above zero, and a plain holder otherwise.
 */
public final class oO0OO0O implements Provider3 {
    private final Provider2<Context> OooO00o;
    private final Provider2<TaskRunner2> OooO0O0;
    private final Provider2<oOO0OoO0> OooO0OO;

    public oO0OO0O(Provider2<Context> contextProvider, Provider2<TaskRunner2> configProvider, Provider2<oOO0OoO0> adFactoryProvider) {
        this.OooO00o = contextProvider;
        this.OooO0O0 = configProvider;
        this.OooO0OO = adFactoryProvider;
    }

    @Override
    public final Object get() {
        Context context = this.OooO00o.get();
        TaskRunner2 runner = this.OooO0O0.get();
        oOO0OoO0 loaders = this.OooO0OO.get();
        FlagDefinition<Integer> flag = AdFlags.rewardedCount;
        Object loader;
        // A count of zero or below disables prefetching. The flag is read on every get, so each
        // new instance follows the current value.
        if (GlobalServices.getStorage().get(flag).intValue() > 0) {
            RequestComponentHolder tracker = new RequestComponentHolder<>();
            oOO0OOO pair = loaders.OooO00o(AdFormat.Rewarded, context, runner, new oOo0o0oO<>(tracker));
            ListeningExecutorService executor;
            // The pipeline and the wrapper share one default executor, assigned inline.
            loader = new oO0O0O0o<>(
                    new CachedRequestProvider<>(new RequestComponentHolder<>()),
                    new AdLoaderPipeline<>(pair.OooO00o, executor = ThreadPools.defaultExecutor),
                    pair.OooO0O0,
                    executor
            );
        } else {
            loader = new RequestComponentHolder<>();
        }
        // Both branches assign a non-null loader, so this check only enforces the provider
        // contract.
        return (RequestExecutor) Preconditions2.checkNotNullWithMessage(loader, "Cannot return null from a non-@Nullable @Provides method");
    }
}
