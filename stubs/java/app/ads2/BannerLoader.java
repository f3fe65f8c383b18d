package app.ads2;

import android.content.Context;
import android.os.Bundle;

// Stand-in for the ad SDK's client API broker: holds the eight remote
// creators GlobalServices builds, in the order the served play-services-ads-lite 19.0.1 broker
// (zzus) takes them, and pings "no_ads_fallback" when a load falls back to a local no-op.
public class BannerLoader {
    final BannerManagerFactory managerFactory;
    final BannerManagerFactory loader;
    final LoaderBuilderCreator builderCreator;
    final NetworkLoader settingsFactory;
    final ParserLoader nativeViewCreator;
    final IPurchaseClient purchaseClient;
    final HtmlLoader rewardedCreator;
    final ImageLoader resolver;
    final NativeAdViewHolderDelegateCreator nativeViewHolderCreator;

    public BannerLoader(BannerManagerFactory managerFactory, LoaderBuilderCreator builderCreator,
            NetworkLoader settingsFactory, ParserLoader nativeViewCreator, JsonLoader purchaseClient,
            HtmlLoader rewardedCreator, ImageLoader overlayCreator, NativeAdViewHolderDelegateCreator nativeViewHolderCreator) {
        this.managerFactory = managerFactory;
        // Banner and search banner ads come from the same ad manager creator.
        this.loader = managerFactory;
        this.builderCreator = builderCreator;
        this.settingsFactory = settingsFactory;
        this.nativeViewCreator = nativeViewCreator;
        this.purchaseClient = purchaseClient;
        this.rewardedCreator = rewardedCreator;
        this.resolver = overlayCreator;
        this.nativeViewHolderCreator = nativeViewHolderCreator;
    }

    // Pings "gmob-apps" with action no_ads_fallback and the flow name ("banner", "search", ...).
    static void logFallback(Context context, String flow) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", flow);
        GlobalServices.getAppSettings().sendPing(context, GlobalServices.getSdkVersion().afmaVersion, "gmob-apps", bundle, true);
    }
}
