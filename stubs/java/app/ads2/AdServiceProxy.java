package app.ads2;

import android.os.IBinder;

// Stand-in for the ad SDK's binder proxy of IMediationResponseMetadata:
// AdServiceInterface declares no calls, so it only holds the binder.
final class AdServiceProxy extends RemoteInterfaceBase implements AdServiceInterface {
    AdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
    }
}
