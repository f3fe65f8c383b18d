package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AppOpenAdLoader;
import com.google.android.gms.internal.ads.o0000_2;

/**
 * Factory for {@link BannerAdManager} instances.
 */
public final class AdConfigFactory implements Provider3 {

	private final Provider2<o0000_2> adConfigProvider;
	private final Provider2<Context> contextProvider;
	private final Provider2<ListenerHub2> listenerHubProvider;
	private final Provider2<String> adUnitIdProvider;
	private final Provider2<AppOpenAdLoader> adLoaderProvider;
	private final Provider2<VersionInfo> versionInfoProvider;

	/**
	 * Argument order matches the BannerAdManager constructor, not the order the fields are
	 * declared in.
	 */
	public AdConfigFactory(Provider2<o0000_2> adConfigProvider, Provider2<Context> contextProvider, Provider2<String> adUnitIdProvider, Provider2<AppOpenAdLoader> adLoaderProvider,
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
		// Every call resolves all six providers in this order and builds a new BannerAdManager, so
		// no instance is shared between calls.
		o0000_2 arg0 = adConfigProvider.get();
		Context arg1 = contextProvider.get();
		String arg2 = adUnitIdProvider.get();
		AppOpenAdLoader arg3 = adLoaderProvider.get();
		ListenerHub2 arg4 = listenerHubProvider.get();
		VersionInfo arg5 = versionInfoProvider.get();
		BannerAdManager item = new BannerAdManager(arg0, arg1, arg2, arg3, arg4, arg5);
		return item;
	}
}
