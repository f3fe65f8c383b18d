/*
 * Builds LoadedInterstitial objects for dependency injection. get() asks each of the eight
 * providers for one value and hands them, in a fixed order, to the static create, which passes
 * them straight to the LoadedInterstitial constructor. create can also be called with values
 * already in hand, bypassing the providers. The only state is the provider references set once in
 * the constructor, and every get() call queries all eight providers again and constructs a new
 * instance.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.BlockedImpressionReporter;

public final class AdLoaderFactory5 implements Provider3<LoadedInterstitial> {
    private final Provider2<ComponentHolder2> holderProvider;
    private final Provider2<Context> contextProvider;
    private final Provider2<AdWebView> webViewProvider;
    private final Provider2<ConfigListenerSet> configListenersProvider;
    private final Provider2<SettingsCallback> showProvider;
    private final Provider2<PauseStateListener> pauseListenerProvider;
    /**
     * Supplies the BlockedImpressionReporter passed as create's component argument.
     */
    private final Provider2<BlockedImpressionReporter> componentProvider;
    private final Provider2<AdEventDispatcher> dispatcherProvider;

    public AdLoaderFactory5(Provider2<ComponentHolder2> holderProvider, Provider2<Context> contextProvider, Provider2<AdWebView> webViewProvider, Provider2<ConfigListenerSet> configListenersProvider, Provider2<SettingsCallback> showProvider, Provider2<PauseStateListener> pauseListenerProvider, Provider2<BlockedImpressionReporter> componentProvider, Provider2<AdEventDispatcher> dispatcherProvider) {
        this.holderProvider = holderProvider;
        this.contextProvider = contextProvider;
        this.webViewProvider = webViewProvider;
        this.configListenersProvider = configListenersProvider;
        this.showProvider = showProvider;
        this.pauseListenerProvider = pauseListenerProvider;
        this.componentProvider = componentProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final LoadedInterstitial get() {
        // Each provider is queried once per call, left to right; since the eight parameter types
        // all differ, a misordered argument fails to compile.
        return create(this.holderProvider.get(), this.contextProvider.get(), this.webViewProvider.get(), this.configListenersProvider.get(), this.showProvider.get(), this.pauseListenerProvider.get(), this.componentProvider.get(), this.dispatcherProvider.get());
    }

    public static LoadedInterstitial create(ComponentHolder2 holder, Context context, AdWebView webView, ConfigListenerSet configListeners, SettingsCallback settingsCallback, PauseStateListener pauseListener, BlockedImpressionReporter component, AdEventDispatcher dispatcher) {
        LoadedInterstitial object = new LoadedInterstitial(holder, context, webView, configListeners, settingsCallback, pauseListener, component, dispatcher);
        return object;
    }
}
