/*
 * Factory that builds a new SignalGenerator on every get() from seven injected providers. Each
 * call pulls one value from every provider and passes them to the constructor in the order the
 * fields are declared. Nothing is cached, so two calls yield two generators and fresh provider
 * values.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

import com.google.android.gms.internal.ads.AdRootComponent;

import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceProvider implements Provider3 {
    private final Provider2<AdRootComponent> configProvider;
    private final Provider2<Context> contextProvider;
    /**
     * Supplies the AdConfig passed as the third constructor argument.
     */
    private final Provider2<AdConfig> landingPageContainerProvider;
    private final Provider2<VersionInfo> versionInfoProvider;
    /**
     * Supplies the pool of JavascriptEngineHolder objects passed fifth.
     */
    private final Provider2<ObjectPool<JavascriptEngineHolder>> openMeasurementSessionHandlerProvider;
    private final Provider2<ListeningExecutorService> singleThreadedExecutorProvider;
    private final Provider2<ScheduledExecutorService> scheduledSingleThreadedExecutorProvider;

    /**
     * Parameters map one-to-one onto the fields in declaration order; swapping two of the same
     * type would go unnoticed by the compiler.
     */
    public AdServiceProvider(Provider2<AdRootComponent> provider, Provider2<Context> provider2, Provider2<AdConfig> provider3, Provider2<VersionInfo> provider4, Provider2<ObjectPool<JavascriptEngineHolder>> provider5, Provider2<ListeningExecutorService> provider6, Provider2<ScheduledExecutorService> provider7) {
        this.configProvider = provider;
        this.contextProvider = provider2;
        this.landingPageContainerProvider = provider3;
        this.versionInfoProvider = provider4;
        this.openMeasurementSessionHandlerProvider = provider5;
        this.singleThreadedExecutorProvider = provider6;
        this.scheduledSingleThreadedExecutorProvider = provider7;
    }

    @Override
    public final Object get() {
        // Providers are queried in this fixed sequence, so any provider with side effects sees
        // them in this order.
        AdRootComponent config = this.configProvider.get();
        Context context = this.contextProvider.get();
        AdConfig landingPageContainer = this.landingPageContainerProvider.get();
        VersionInfo versionInfo = this.versionInfoProvider.get();
        ObjectPool<JavascriptEngineHolder> openMeasurementSessionHandler = this.openMeasurementSessionHandlerProvider.get();
        ListeningExecutorService singleThreadedExecutor = this.singleThreadedExecutorProvider.get();
        ScheduledExecutorService scheduledSingleThreadedExecutor = this.scheduledSingleThreadedExecutorProvider.get();
        // The result is typed as Object because Provider3.get is untyped; callers must cast it to
        // SignalGenerator.
        return new com.google.android.gms.internal.ads.SignalGenerator(config, context, landingPageContainer, versionInfo, openMeasurementSessionHandler, singleThreadedExecutor, scheduledSingleThreadedExecutor);
    }
}
