package app.ads2;

import android.content.Context;

/**
 * Banner load that runs on a client session and has two fallbacks: an empty manager or a locally
 * built one.
 */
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
        // The constant 201604000 is sent unchanged with every session request.
        return adsClientSession.createInAppPurchase(com.google.android.gms.dynamic.ObjectWrapper.wrap(context), adRequest, adUnitId, options, 201604000);
    }

    @Override
    public final Object loadFallback() {
        Context appContext = context;
        BannerLoader.logFallback(appContext, "banner");
        return new EmptyAdManager();
    }

    @Override
    public final Object loadRemoteImpl() {
        BannerManagerFactory factory = parent.managerFactory;
        Context appContext = this.context;
        AdSize size = this.adRequest;
        String str = this.adUnitId;
        IAdStorage iAdStorage = this.options;
        return factory.create(appContext, size, str, iAdStorage, 1);
    }
}
