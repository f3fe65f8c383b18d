/*
 * Builds ComponentRenderer instances on demand from thirteen injected providers. Construction goes
 * through create(), which passes the providers unchanged to the private constructor that stores
 * them. Each get() then asks every provider for its value and hands the thirteen results, in
 * order, to a new ComponentRenderer. Whether a dependency is shared between renderers or made
 * fresh for each one depends only on what each provider returns.
 */
package app.ads2;

import java.util.concurrent.Executor;

import app.core.FileBackend;

/**
 * Each get() builds a fresh ComponentRenderer from thirteen providers, fetched at call time; nothing
 * is cached.
 */
public final class AdHandlerFactory implements Provider3 {
    /**
     * Each field is matched to a ComponentRenderer argument by its position in get(), not by its
     * name; for example, clockProvider supplies the Settings2 argument and scriptProvider the
     * FileBackend.
     */
    private final Provider2<SetBroadcaster> clickProvider;
    private final Provider2<ItemEventBroadcaster> viewProvider;
    private final Provider2<BundleAccumulator> extrasProvider;
    private final Provider2<LifecycleBroadcaster> adProvider;
    private final Provider2<AppEventDispatcher> loaderProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<ViewImpressionTracker> configProvider;
    private final Provider2<Settings2> clockProvider;
    private final Provider2<FileBackend> scriptProvider;
    private final Provider2<SignalServiceBinder> storageProvider;
    private final Provider2<WebViewBridge> signalProvider;
    private final Provider2<AdConfig> idProvider;
    private final Provider2<ListenerDispatcher> eventProvider;

    /**
     * Private, so instances come only from create(). No provider is checked for null here, so a
     * null provider fails only when get() dereferences it.
     */
    private AdHandlerFactory(Provider2<SetBroadcaster> clickProvider, Provider2<ItemEventBroadcaster> viewProvider, Provider2<BundleAccumulator> extrasProvider, Provider2<LifecycleBroadcaster> adProvider, Provider2<AppEventDispatcher> loaderProvider, Provider2<Executor> executorProvider, Provider2<ViewImpressionTracker> configProvider, Provider2<Settings2> clockProvider, Provider2<FileBackend> scriptProvider, Provider2<SignalServiceBinder> storageProvider, Provider2<WebViewBridge> signalProvider, Provider2<AdConfig> idProvider, Provider2<ListenerDispatcher> eventProvider) {
        this.clickProvider = clickProvider;
        this.viewProvider = viewProvider;
        this.extrasProvider = extrasProvider;
        this.adProvider = adProvider;
        this.loaderProvider = loaderProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.scriptProvider = scriptProvider;
        this.storageProvider = storageProvider;
        this.signalProvider = signalProvider;
        this.idProvider = idProvider;
        this.eventProvider = eventProvider;
    }

    /**
     * Forwards the thirteen providers in the same order. Every parameter has a different Provider2
     * type, so passing two arguments in the wrong order fails to compile instead of silently
     * wiring the wrong dependency.
     */
    public static AdHandlerFactory create(Provider2<SetBroadcaster> clickProvider, Provider2<ItemEventBroadcaster> viewProvider, Provider2<BundleAccumulator> extrasProvider, Provider2<LifecycleBroadcaster> adProvider, Provider2<AppEventDispatcher> loaderProvider, Provider2<Executor> executorProvider, Provider2<ViewImpressionTracker> configProvider, Provider2<Settings2> clockProvider, Provider2<FileBackend> scriptProvider, Provider2<SignalServiceBinder> storageProvider, Provider2<WebViewBridge> signalProvider, Provider2<AdConfig> idProvider, Provider2<ListenerDispatcher> eventProvider) {
        return new AdHandlerFactory(clickProvider, viewProvider, extrasProvider, adProvider, loaderProvider,
                executorProvider, configProvider, clockProvider, scriptProvider, storageProvider, signalProvider,
                idProvider, eventProvider);
    }

    /**
     * Returns Object, as Provider3 declares, so callers must cast the result to ComponentRenderer.
     * If any provider throws, no renderer is built, the exception reaches the caller, and the
     * providers earlier in the list have already been queried.
     */
    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so providers are fetched in this order. The order
        // must match ComponentRenderer's constructor parameters.
        return new ComponentRenderer(this.clickProvider.get(), this.viewProvider.get(), this.extrasProvider.get(),
                this.adProvider.get(), this.loaderProvider.get(), this.executorProvider.get(),
                this.configProvider.get(), this.clockProvider.get(), this.scriptProvider.get(),
                this.storageProvider.get(), this.signalProvider.get(), this.idProvider.get(), this.eventProvider.get());
    }
}
