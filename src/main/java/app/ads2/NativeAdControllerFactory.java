/*
 * Builds a new AdSessionComponent on every get() call from ten injected providers. Each provider
 * is read once per call, in the order the component's constructor takes them. Instances of this
 * class are only made through the static create method, and nothing is cached between calls, so
 * two calls to get() yield two separate components.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.gms.common.util.Clock;

public final class NativeAdControllerFactory implements Provider3 {
    private final Provider2<Executor> executorProvider;
    private final Provider2<Storage> appStateProvider;
    private final Provider2<SignalLog> configProvider;
    private final Provider2<VersionInfo> sizeProvider;
    private final Provider2<String> adUnitProvider;
    private final Provider2<String> clickUrlProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<StringPair> signalProvider;
    private final Provider2<Clock> listenerProvider;
    private final Provider2<AdConfig> clockProvider;


    /**
     * Only stores the providers; none of them is queried until get() runs.
     */
    private NativeAdControllerFactory(Provider2<Executor> executorProvider, Provider2<Storage> appStateProvider, Provider2<SignalLog> configProvider, Provider2<VersionInfo> sizeProvider, Provider2<String> adUnitProvider, Provider2<String> clickUrlProvider, Provider2<Context> contextProvider, Provider2<StringPair> signalProvider, Provider2<Clock> listenerProvider, Provider2<AdConfig> clockProvider) {
        this.executorProvider = executorProvider;
        this.appStateProvider = appStateProvider;
        this.configProvider = configProvider;
        this.sizeProvider = sizeProvider;
        this.adUnitProvider = adUnitProvider;
        this.clickUrlProvider = clickUrlProvider;
        this.contextProvider = contextProvider;
        this.signalProvider = signalProvider;
        this.listenerProvider = listenerProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * The public entry point; it takes the same parameters as the private constructor, in the same
     * order.
     */
    public static NativeAdControllerFactory create(Provider2<Executor> executorProvider, Provider2<Storage> appStateProvider, Provider2<SignalLog> configProvider, Provider2<VersionInfo> sizeProvider, Provider2<String> adUnitProvider, Provider2<String> clickUrlProvider, Provider2<Context> contextProvider, Provider2<StringPair> signalProvider, Provider2<Clock> listenerProvider, Provider2<AdConfig> clockProvider) {
        return new NativeAdControllerFactory(executorProvider, appStateProvider, configProvider, sizeProvider, adUnitProvider, clickUrlProvider, contextProvider, signalProvider, listenerProvider, clockProvider);
    }

    /**
     * Returns Object to satisfy Provider3, but the value is always a new AdSessionComponent.
     */
    @Override
    public final Object get() {
        // Every provider is queried again on each call, so whether components share an executor,
        // context or any other value depends on what each provider returns.
        Executor executor = this.executorProvider.get();
        Storage appState = this.appStateProvider.get();
        SignalLog config = this.configProvider.get();
        VersionInfo size = this.sizeProvider.get();
        String adUnit = this.adUnitProvider.get();
        String clickUrl = this.clickUrlProvider.get();
        Context context = this.contextProvider.get();
        StringPair signal = this.signalProvider.get();
        Clock listener = this.listenerProvider.get();
        AdConfig clock = this.clockProvider.get();
        return new AdSessionComponent(executor, appState, config, size, adUnit, clickUrl, context, signal, listener, clock);
    }
}
