/*
 * Supplies the request executor for app-open ads and picks its kind from a stored integer flag.
 * When the flag is positive, it gets the app-open queue pair through getOrCreate. It then builds a
 * PrefetchingRequestExecutor with a CachedRequestProvider as the primary executor, a loader
 * pipeline over the pair's queue as the prefetch source, and the pair's load queue. Otherwise it
 * returns a plain RequestComponentHolder. Each call to get builds new executor objects.
 */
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

public final class AppOpenExecutorProvider implements Provider3 {
    private final Provider2<Context> contextProvider;
    private final Provider2<TaskRunner2> taskRunnerProvider;
    private final Provider2<PoolQueueCache> pairCacheProvider;

    public AppOpenExecutorProvider(Provider2<Context> contextProvider, Provider2<TaskRunner2> configProvider, Provider2<PoolQueueCache> adFactoryProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = configProvider;
        this.pairCacheProvider = adFactoryProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        TaskRunner2 runner = this.taskRunnerProvider.get();
        PoolQueueCache loaders = this.pairCacheProvider.get();
        FlagDefinition<Integer> flag = AdFlags.appOpenCount;
        Object loader;
        // Any positive count turns prefetching on; zero or a negative value takes the plain-holder
        // branch.
        if (GlobalServices.getStorage().get(flag).intValue() > 0) {
            RequestComponentHolder tracker = new RequestComponentHolder<>();
            // Passing AdFormat.AppOpen selects the app-open pair; the rewarded provider makes the
            // same call with AdFormat.Rewarded.
            PoolQueuePair pair = loaders.getOrCreate(AdFormat.AppOpen, context, runner, new PrefetchLoaderListener<>(tracker));
            ListeningExecutorService executor;
            // The constructor order is primary, prefetch, load queue, executor, so the same
            // default executor runs both the pipeline and the prefetching executor's follow-up
            // work.
            loader = new PrefetchingRequestExecutor<>(
                    new CachedRequestProvider<>(new RequestComponentHolder<>()),
                    new AdLoaderPipeline<>(pair.queue, executor = ThreadPools.defaultExecutor),
                    pair.loadQueue,
                    executor
            );
        } else {
            loader = new RequestComponentHolder<>();
        }
        // Both branches assign a newly built object, so loader is never null here and the check
        // always passes.
        return (RequestExecutor) Preconditions2.checkNotNullWithMessage(loader, "Cannot return null from a non-@Nullable @Provides method");
    }
}
