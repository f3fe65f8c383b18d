/*
 * Supplies the three ways ClientLoader can obtain a banner ad manager: through a client ads
 * service session, through the parent BannerLoader's managerFactory, or as an EmptyAdManager after
 * logging a fallback. The context, size, ad unit id and options given at construction are shared
 * by all three paths.
 */
package app.ads2;

import android.content.Context;

final class BannerLoadTask extends ClientLoader {

    private final Context context;
    private final AdSize adRequest;
    private final String adUnitId;
    private final IAdStorage options;
    private final BannerLoader parent;

    BannerLoadTask(BannerLoader parent, Context context, AdSize adRequest, String adUnitId, IAdStorage options) {
        this.parent = parent;
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.options = options;
    }

    @Override
    public final Object loadFromClientApi(ClientAdsService adsClientSession) {
        return adsClientSession.createInAppPurchase(com.google.android.gms.dynamic.ObjectWrapper.wrap(context), adRequest, adUnitId, options, 201604000);
    }

    @Override
    public final Object loadFallback() {
        // Logs under the banner label, then returns a new EmptyAdManager on every call.
        BannerLoader.logFallback(context, "banner");
        return new EmptyAdManager();
    }

    @Override
    public final Object loadRemoteImpl() {
        return parent.managerFactory.create(this.context, this.adRequest, this.adUnitId, this.options, 1);
    }
}
