/*
 * Assembles an AdSignalsCallable from seven injected providers. The static create method wraps
 * them, and get pulls one value from each and passes them to the AdSignalsCallable constructor.
 * The result is typed as Object, so callers must cast it to use it.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates a new AdSignalsCallable on each get() and resolves every provider again on each
 * call.
 */
public final class ServiceFactory6 implements Provider3 {

    /**
     * Supplies the listening executor handed to AdSignalsCallable as its first argument.
     */
    private final Provider2<ListeningExecutorService> signalProvider;
    private final Provider2<ScheduledExecutorService> schedulerProvider;
    private final Provider2<String> adUnitIdProvider;
    private final Provider2<ClockProvider> clockProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<AdRequestSnapshot> configProvider;
    /**
     * Supplies the RtbAdapterCache given as the last constructor argument.
     */
    private final Provider2<RtbAdapterCache> loggerProvider;


    /**
     * Private, so create is the only way to obtain a factory; the providers are stored without
     * being called.
     */
    private ServiceFactory6(
            Provider2<ListeningExecutorService> signalProvider, Provider2<ScheduledExecutorService> schedulerProvider,
            Provider2<String> adUnitIdProvider, Provider2<ClockProvider> clockProvider,
            Provider2<Context> contextProvider, Provider2<AdRequestSnapshot> configProvider,
            Provider2<RtbAdapterCache> loggerProvider) {
        this.signalProvider = signalProvider;
        this.schedulerProvider = schedulerProvider;
        this.adUnitIdProvider = adUnitIdProvider;
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Providers are only stored here, so a failing provider surfaces on get rather than at
     * creation.
     */
    public static ServiceFactory6 create(
            Provider2<ListeningExecutorService> signalProvider, Provider2<ScheduledExecutorService> schedulerProvider,
            Provider2<String> adUnitIdProvider, Provider2<ClockProvider> clockProvider,
            Provider2<Context> contextProvider, Provider2<AdRequestSnapshot> configProvider,
            Provider2<RtbAdapterCache> loggerProvider) {
        return new ServiceFactory6(
                signalProvider, schedulerProvider, adUnitIdProvider, clockProvider, contextProvider, configProvider,
                loggerProvider
        );
    }

    @Override
    public final Object get() {
        // Providers are resolved in the order of the AdSignalsCallable constructor parameters.
        // Any provider that fails stops construction before the loader exists.
        ListeningExecutorService executor = signalProvider.get();
        ScheduledExecutorService scheduler = schedulerProvider.get();
        String adUnitId = adUnitIdProvider.get();
        ClockProvider clock = clockProvider.get();
        Context context = contextProvider.get();
        AdRequestSnapshot configSnapshot = configProvider.get();
        RtbAdapterCache logger = loggerProvider.get();
        // The seven values go positionally into the constructor, so any change to that
        // constructor's parameter order must be mirrored here.
        return new AdSignalsCallable(executor, scheduler, adUnitId, clock, context, configSnapshot, logger);
    }
}
