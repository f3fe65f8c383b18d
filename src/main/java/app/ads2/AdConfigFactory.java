/*
 * Builds a BannerAdManager on demand from six injected providers. Each get() call asks every
 * provider for one value and passes them straight to a new BannerAdManager, so a fresh manager is
 * made per call, while whether its parts are shared depends on what the providers return.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AppOpenAdLoader;
import com.google.android.gms.internal.ads.AdRootComponent;

/**
 * Factory for {@link BannerAdManager} instances.
 */
public final class AdConfigFactory implements Provider3 {

	private final Provider2<AdRootComponent> adConfigProvider;
	private final Provider2<Context> contextProvider;
	private final Provider2<ListenerHub2> listenerHubProvider;
	private final Provider2<String> adUnitIdProvider;
	private final Provider2<AppOpenAdLoader> adLoaderProvider;
	private final Provider2<VersionInfo> versionInfoProvider;

	/**
	 * The parameter order (root component, context, ad unit id, loader, listener hub, version
	 * info) differs from the field order, so callers must pass providers by this signature, not by
	 * field layout.
	 */
	public AdConfigFactory(Provider2<AdRootComponent> adConfigProvider, Provider2<Context> contextProvider, Provider2<String> adUnitIdProvider, Provider2<AppOpenAdLoader> adLoaderProvider,
			Provider2<ListenerHub2> listenerHubProvider, Provider2<VersionInfo> versionInfoProvider) {
		this.adConfigProvider = adConfigProvider;
		this.contextProvider = contextProvider;
		this.adUnitIdProvider = adUnitIdProvider;
		this.adLoaderProvider = adLoaderProvider;
		this.listenerHubProvider = listenerHubProvider;
		this.versionInfoProvider = versionInfoProvider;
	}

	@Override
	public final Object get() {
		// Values are fetched in the same order that the BannerAdManager constructor takes them.
		AdRootComponent adConfig = adConfigProvider.get();
		Context context = contextProvider.get();
		String adUnitId = adUnitIdProvider.get();
		AppOpenAdLoader adLoader = adLoaderProvider.get();
		ListenerHub2 listenerHub = listenerHubProvider.get();
		VersionInfo versionInfo = versionInfoProvider.get();
		BannerAdManager item = new BannerAdManager(adConfig, context, adUnitId, adLoader, listenerHub, versionInfo);
		return item;
	}
}
