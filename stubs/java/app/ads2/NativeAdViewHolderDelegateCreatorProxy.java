package app.ads2;

import android.os.IBinder;

// Stand-in for the ad SDK's remote native ad view holder delegate creator: the binder-side PlaceholderAdInterface that NativeAdViewHolderDelegateCreator wraps a remote binder in.
public final class NativeAdViewHolderDelegateCreatorProxy extends RemoteInterfaceBase implements PlaceholderAdInterface {
    NativeAdViewHolderDelegateCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }
}
