package com.google.android.gms.internal.ads;

import android.content.Context;

import adsupport.AdExecutor;
import app.ads2.AdFlags;
import app.ads2.AdFormat;
import adsupport.AdLoadTracker;
import app.ads2.AdLoaderPipeline;
import adsupport.BindingFactory;
import app.ads2.CachedRequestProvider;
import app.ads2.FlagDefinition;
import app.ads2.GlobalServices;
import adsupport.ProviderChecks;
import app.ads2.RequestComponentHolder;
import app.ads2.RequestExecutor;
import adsupport.TaskRunner;
import app.ads2.ThreadPools;
import adsupport.ValueProvider;

/**
 * Provides the rewarded executor. It is the prefetching wrapper when the rewarded count flag is
 * above zero, and a plain holder otherwise.
 */
public final class oO0OO0O implements BindingFactory {
    private final ValueProvider<Context> OooO00o;
    private final ValueProvider<TaskRunner> OooO0O0;
    private final ValueProvider<oOO0OoO0> OooO0OO;

    public oO0OO0O(ValueProvider<Context> contextProvider, ValueProvider<TaskRunner> configProvider, ValueProvider<oOO0OoO0> adFactoryProvider) {
        this.OooO00o = contextProvider;
        this.OooO0O0 = configProvider;
        this.OooO0OO = adFactoryProvider;
    }

    @Override
    public final Object get() {
        Context context = this.OooO00o.get();
        TaskRunner runner = this.OooO0O0.get();
        oOO0OoO0 loaders = this.OooO0OO.get();
        FlagDefinition<Integer> flag = AdFlags.rewardedCount;
        Object loader;
        // A count of zero or below disables prefetching. The flag is read on every get, so each
        // new instance follows the current value.
        if (GlobalServices.getStorage().get(flag).intValue() > 0) {
            AdLoadTracker tracker = new AdLoadTracker<>();
            oOO0OOO pair = loaders.OooO00o(AdFormat.Rewarded, context, runner, new oOo0o0oO<>(tracker));
            AdExecutor executor;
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
        return (RequestExecutor) ProviderChecks.checkNotNullWithMessage(loader, "Cannot return null from a non-@Nullable @Provides method");
    }
}
