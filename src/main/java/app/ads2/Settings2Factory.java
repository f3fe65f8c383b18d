/*
 * Provider that builds a new Settings2 on each get() from five injected providers: a
 * LazyResponseCache, an ActiveViewReporter, an Executor, an ActiveViewTracker and a Clock. The
 * constructor is private, so instances come only from create(), which just stores the providers.
 * Nothing is fetched from them until get() runs.
 */
package app.ads2;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

public final class Settings2Factory implements Provider3 {
    private final Provider2<LazyResponseCache> lazyResponseCacheProvider;
    /**
     * Despite its name, this field supplies the ActiveViewReporter, which is the second Settings2
     * argument.
     */
    private final Provider2<ActiveViewReporter> settingsSourceProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<ActiveViewTracker> activeViewTrackerProvider;
    private final Provider2<Clock> timeSourceProvider;

    private Settings2Factory(Provider2<LazyResponseCache> lazyResponseCacheProvider, Provider2<ActiveViewReporter> settingsSourceProvider,
                      Provider2<Executor> executorProvider, Provider2<ActiveViewTracker> activeViewTrackerProvider, Provider2<Clock> timeSourceProvider) {
        this.lazyResponseCacheProvider = lazyResponseCacheProvider;
        this.settingsSourceProvider = settingsSourceProvider;
        this.executorProvider = executorProvider;
        this.activeViewTrackerProvider = activeViewTrackerProvider;
        this.timeSourceProvider = timeSourceProvider;
    }

    public static Settings2Factory create(Provider2<LazyResponseCache> lazyResponseCacheProvider, Provider2<ActiveViewReporter> settingsSourceProvider,
                                   Provider2<Executor> executorProvider, Provider2<ActiveViewTracker> activeViewTrackerProvider, Provider2<Clock> timeSourceProvider) {
        return new Settings2Factory(lazyResponseCacheProvider, settingsSourceProvider, executorProvider, activeViewTrackerProvider, timeSourceProvider);
    }

    @Override
    public final Object get() {
        // Every call fetches from all five providers, left to right as Java evaluates arguments,
        // so a provider that builds new objects gives each Settings2 its own. The argument order
        // must match the Settings2 constructor.
        return new Settings2(lazyResponseCacheProvider.get(), settingsSourceProvider.get(), executorProvider.get(),
                activeViewTrackerProvider.get(), timeSourceProvider.get());
    }
}
