/*
 * ClientLoader for rewarded video with three ways to produce its result. loadFromClientApi goes
 * through the client ads service with a wrapped Context, the config and a fixed integer.
 * loadRemoteImpl uses the BannerLoader's purchase client. loadFallback returns a NoOpAdView after
 * logging a "rewarded_video" fallback.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;

final class RewardedVideoTask extends ClientLoader {
    private final BannerLoader adapter;
    private final Context context;
    private final IAdStorage adConfig;

    RewardedVideoTask(BannerLoader adapter, Context context, IAdStorage adConfig) {
        this.adapter = adapter;
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public final Object loadFromClientApi(ClientAdsService adService) {
        return adService.createVideoStore(ObjectWrapper.wrap(context), adConfig, 201604000);
    }

    @Override
    protected final Object loadFallback() {
        BannerLoader.logFallback(context, "rewarded_video");
        NoOpAdView adView = new NoOpAdView();
        return adView;
    }

    @Override
    public final Object loadRemoteImpl() {
        IPurchaseClient client = adapter.purchaseClient;
        Object obj = client.create(context, adConfig);
        return obj;
    }
}
