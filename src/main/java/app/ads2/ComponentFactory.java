/*
 * Provider that assembles a fresh LocationSignalCallable on each get from five injected providers:
 * location lookup, scheduler, consent manager, application info and request snapshot. Each
 * dependency is fetched anew per call, so the callable sees whatever those providers return at
 * that moment. Instances come only from the static create method, because the constructor is
 * private.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements Provider3 {

    /**
     * The location provider's getLastLocation takes application info, which is why the application
     * info provider travels with it.
     */
    private final Provider2<LocationProvider> locationService;
    private final Provider2<ScheduledExecutorService> scheduler;
    private final Provider2<ConsentManager> featureProvider;
    private final Provider2<ApplicationInfo> appInfoProvider;
    private final Provider2<AdRequestSnapshot> settingsProvider;

    private ComponentFactory(Provider2<LocationProvider> locationService,
            Provider2<ScheduledExecutorService> scheduler,
            Provider2<ConsentManager> featureProvider,
            Provider2<ApplicationInfo> appInfoProvider,
            Provider2<AdRequestSnapshot> settingsProvider) {
        this.locationService = locationService;
        this.scheduler = scheduler;
        this.featureProvider = featureProvider;
        this.appInfoProvider = appInfoProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
    ComponentFactory provides a new LocationSignalCallable instance.
     */
    @Override
    public final Object get() {
        // The providers are read in constructor order and passed by position, so the callable's
        // parameter order must match this sequence.
        LocationProvider locationService = this.locationService.get();
        ScheduledExecutorService scheduler = this.scheduler.get();
        ConsentManager featureProvider = this.featureProvider.get();
        ApplicationInfo appInfoProvider = this.appInfoProvider.get();
        AdRequestSnapshot settingsProvider = this.settingsProvider.get();
        return new LocationSignalCallable(locationService, scheduler, featureProvider, appInfoProvider, settingsProvider);
    }

    /**
     * Static factory for the private constructor; the arguments keep the same order as the fields.
     */
    public static ComponentFactory create(Provider2<LocationProvider> locationServiceProvider,
            Provider2<ScheduledExecutorService> schedulerProvider,
            Provider2<ConsentManager> featureProviderProvider,
            Provider2<ApplicationInfo> appInfoProvider,
            Provider2<AdRequestSnapshot> settingsProvider) {
        return new ComponentFactory(locationServiceProvider, schedulerProvider, featureProviderProvider, appInfoProvider, settingsProvider);
    }
}
