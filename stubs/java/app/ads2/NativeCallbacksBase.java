package app.ads2;

import com.google.android.gms.internal.ads.nd;

// Stand-in for the ad SDK's ad loader builder stub: the local binder side of AdsServiceInterface.
public abstract class NativeCallbacksBase extends nd implements AdsServiceInterface {
    public NativeCallbacksBase() {
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }
}
