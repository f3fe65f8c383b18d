// Stand-in for the ad SDK's device signal source: the app's signals
// for a package, the signals for a target, and the advertising id info, as SignalsSource answers
// them.
package app.ads2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.common.util.concurrent.ListenableFuture;

public interface SignalSource {
    ListenableFuture<String> getSignals(String packageName, PackageInfo packageInfo);

    ListenableFuture<String> getSignalsForTarget(Context context, int target);

    ListenableFuture<AdvertisingIdClient.Info> fetchSignals(Context context);
}
