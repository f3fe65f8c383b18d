/*
 * SignalSource whose getSignals returns the given string as an already-completed future and whose
 * getSignalsForTarget returns a completed null. fetchSignals returns a RequestHandle that an
 * AdvertisingIdFetcher receives when the fetcher is scheduled on ThreadPools.defaultExecutor.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class SignalsSource implements SignalSource {
    public SignalsSource() {
    }

    @Override
    public final ListenableFuture<String> getSignals(String str, PackageInfo packageInfo) {
        return Futures.immediateFuture(str);
    }

    @Override
    public final ListenableFuture<String> getSignalsForTarget(Context context, int i) {
        return Futures.immediateFuture(null);
    }

    // Fetched on a background executor, only when Google Play services is usable.
    @Override
    public final ListenableFuture<AdvertisingIdClient.Info> fetchSignals(Context context) {
        RequestHandle<AdvertisingIdClient.Info> y;
        y = new RequestHandle<>();

        GlobalServices.getAppSettings();
        if (!AdUtils.isGooglePlayServicesUsable(context)) {
            // When services aren't usable, no fetch is scheduled and the handle is returned as
            // created.
            return y;
        }

        // The handle is returned at once, and the fetcher that receives it runs later on the
        // shared executor.
        ThreadPools.defaultExecutor.execute(new AdvertisingIdFetcher(this, context, y));
        return y;
    }
}
