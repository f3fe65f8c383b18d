package app.ads2;

import android.os.IBinder;

// Stand-in for the ad SDK's in-app purchase listener proxy: the remote side of InAppPurchaseListener, under its descriptor.
final class InAppPurchaseListenerProxy extends RemoteInterfaceBase implements InAppPurchaseListener {
    InAppPurchaseListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    }
}
