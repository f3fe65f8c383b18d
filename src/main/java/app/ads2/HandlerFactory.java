/*
 * Creates AdRequestHandler2 instances from ten injected providers. The constructor stores each
 * provider in a field. get() queries the providers in field order into locals, then passes those
 * locals by position to the AdRequestHandler2 constructor. Provider results are used exactly as
 * returned, so whether handlers share a dependency is decided by the providers.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import ads.search.SignalComponents;

/**
 * Each get() builds a new AdRequestHandler2. Every dependency is fetched from its provider at call
 * time; nothing is cached here.
 */
public final class HandlerFactory implements Provider3 {
    /**
     * Fields are matched to constructor parameters by type, not by name. For example, the
     * AdLoader3 provider arrives as debugProvider and is stored as timerProvider.
     */
    private final Provider2<Context> contextProvider;
    private final Provider2<BitmapDecoder> configProvider;
    private final Provider2<AdConfig> requestProvider;
    private final Provider2<VersionInfo> adUnitProvider;
    private final Provider2<SignalComponents> signalsProvider;
    private final Provider2<com.google.android.gms.internal.ads.od> mobileAdsProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<AdRequestSnapshot> infoProvider;
    private final Provider2<AdLoader3> timerProvider;
    private final Provider2<ScheduledExecutorService> schedulerProvider;

    /**
     * Every parameter has a different Provider2 type, so arguments in the wrong order fail to
     * compile. Nulls are not checked here and would fail only inside get().
     */
    public HandlerFactory(Provider2<Context> contextProvider,
            Provider2<BitmapDecoder> configProvider,
            Provider2<AdConfig> settingsProvider,
            Provider2<VersionInfo> versionProvider,
            Provider2<SignalComponents> componentsProvider,
            Provider2<com.google.android.gms.internal.ads.od> signalsProvider,
            Provider2<Executor> executorProvider,
            Provider2<AdRequestSnapshot> infoProvider,
            Provider2<AdLoader3> debugProvider,
            Provider2<ScheduledExecutorService> jsonProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.requestProvider = settingsProvider;
        this.adUnitProvider = versionProvider;
        this.signalsProvider = componentsProvider;
        this.mobileAdsProvider = signalsProvider;
        this.executorProvider = executorProvider;
        this.infoProvider = infoProvider;
        this.timerProvider = debugProvider;
        this.schedulerProvider = jsonProvider;
    }

    /**
     * Returns Object, as Provider3 declares, so callers must cast the result to AdRequestHandler2.
     * If a provider throws, the providers before it have already been queried and no handler is
     * created.
     */
    @Override
    public final Object get() {
        Context context = contextProvider.get();
        BitmapDecoder bitmapDecoder = configProvider.get();
        AdConfig adConfig = requestProvider.get();
        VersionInfo versionInfo = adUnitProvider.get();
        SignalComponents signalComponents = signalsProvider.get();
        com.google.android.gms.internal.ads.od mobileAds = mobileAdsProvider.get();
        Executor executor = executorProvider.get();
        AdRequestSnapshot adRequestSnapshot = infoProvider.get();
        AdLoader3 adLoader3 = timerProvider.get();
        ScheduledExecutorService scheduledExecutorService = schedulerProvider.get();
        // The argument order must match AdRequestHandler2's constructor. The providers above are
        // fetched in this same order.
        return new AdRequestHandler2(context, bitmapDecoder, adConfig, versionInfo, signalComponents, mobileAds, executor,
                adRequestSnapshot, adLoader3, scheduledExecutorService);
    }
}
