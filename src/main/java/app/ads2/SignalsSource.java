package app.ads2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class SignalsSource implements SignalSource {
    public SignalsSource() {
    }

    @Override
    public final AdFuture<String> getSignals(String str, PackageInfo packageInfo) {
        return com.google.android.gms.internal.ads.q0.OooO0oO(str);
    }

    @Override
    public final AdFuture<String> getSignalsForTarget(Context context, int i) {
        return com.google.android.gms.internal.ads.q0.OooO0oO(null);
    }

    // Fetched on a background executor, only when Google Play services is usable.
    @Override
    public final AdFuture<AdvertisingIdClient.Info> fetchSignals(Context context) {
        RequestHandle<AdvertisingIdClient.Info> y;
        y = new RequestHandle<>();

        GlobalServices.getClientUtil();
        // When Play services is unusable, the returned handle is not completed by this method.
        if (!AdSettings.isGooglePlayServicesUsable(context)) {
            return y;
        }

        // The fetcher gets the same handle that is returned, so callers see the result once the
        // background fetch sets it.
        ThreadPools.defaultExecutor.execute(new AdvertisingIdFetcher(this, context, y));
        return y;
    }
}
