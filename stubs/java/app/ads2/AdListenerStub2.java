package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

// Stand-in for the ad SDK's IAdListener binder stub: takes the calls AdListenerStub sends, under its codes.
public abstract class AdListenerStub2 extends BaseStub implements IAdCallbackListener {
    public AdListenerStub2() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2:
                onAdFailedToLoad(data.readInt());
                break;
            case 3:
                onAdLoaded();
                break;
            case 4:
                onAdImpression();
                break;
            case 5:
                onAdClosed();
                break;
            case 6:
                onAdClicked();
                break;
            case 7:
                onAdOpened();
                break;
            // No code here maps to onAdLeftApplication, which IAdCallbackListener declares and the
            // SDK's IAdListener stub also takes; such a call returns false here.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
