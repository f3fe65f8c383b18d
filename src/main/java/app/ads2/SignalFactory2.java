/*
 * Supplies RewardedAdPresenter objects backed by ten injected providers. get pulls one value from
 * each provider field and builds a new presenter on every call. The static create builds one
 * directly from ready values, with no providers involved. The fields reuse the names of the types
 * they supply, so inside get a name such as Context or AdWebView means the provider field, not the
 * type.
 */
package app.ads2;

import android.content.Context;

public final class SignalFactory2 implements Provider3<RewardedAdPresenter> {
    @Override
    public RewardedAdPresenter get() {
        // The argument order must match the RewardedAdPresenter constructor. Nothing is cached, so
        // each call asks all ten providers again.
        return new RewardedAdPresenter(ComponentHolder2.get(), Context.get(), AdWebView.get(), SettingsCallback.get(), ConfigListenerSet.get(), AdEventDispatcher.get(), BundleAccumulator.get(), PauseStateListener.get(), AdResponse2.get(), gmsComponent.get());
    }

    private SignalFactory2(Provider2 provider1, Provider2 provider2, Provider2 provider3, Provider2 provider4, Provider2 provider5, Provider2 provider6, Provider2 provider7, Provider2 provider8, Provider2 provider9, Provider2 provider10) {
        this.ComponentHolder2 = provider1;
        this.Context = provider2;
        this.AdWebView = provider3;
        this.SettingsCallback = provider4;
        this.ConfigListenerSet = provider5;
        this.AdEventDispatcher = provider6;
        this.BundleAccumulator = provider7;
        this.PauseStateListener = provider8;
        this.AdResponse2 = provider9;
        this.gmsComponent = provider10;
    }

    /**
     * Takes the same ten dependencies in the same order as get, but as instances rather than
     * providers.
     */
    public static RewardedAdPresenter create(ComponentHolder2 ComponentHolder2, Context Context, AdWebView AdWebView, SettingsCallback SettingsCallback, ConfigListenerSet ConfigListenerSet, AdEventDispatcher AdEventDispatcher, BundleAccumulator BundleAccumulator, PauseStateListener PauseStateListener, AdResponse2 AdResponse2, com.google.android.gms.internal.ads.BlockedImpressionReporter gmsComponent) {
        return new RewardedAdPresenter(ComponentHolder2, Context, AdWebView, SettingsCallback, ConfigListenerSet, AdEventDispatcher, BundleAccumulator, PauseStateListener, AdResponse2, gmsComponent);
    }

    private final Provider2<ComponentHolder2> ComponentHolder2;
    private final Provider2<Context> Context;
    private final Provider2<AdWebView> AdWebView;
    private final Provider2<SettingsCallback> SettingsCallback;
    private final Provider2<ConfigListenerSet> ConfigListenerSet;
    private final Provider2<AdEventDispatcher> AdEventDispatcher;
    private final Provider2<BundleAccumulator> BundleAccumulator;
    private final Provider2<PauseStateListener> PauseStateListener;
    private final Provider2<AdResponse2> AdResponse2;
    private final Provider2<com.google.android.gms.internal.ads.BlockedImpressionReporter> gmsComponent;
}
