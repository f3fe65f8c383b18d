package app.ads2;

import com.google.android.gms.internal.ads.BaseStub;

// Stand-in for the ad SDK's ad loader builder stub: the local binder side of AdsServiceInterface.
public abstract class NativeCallbacksBase extends BaseStub implements AdsServiceInterface {
    public NativeCallbacksBase() {
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }
}
