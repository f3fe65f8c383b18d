// Stand-in for the ad SDK's binder stub of IAdManager: the base of
// BannerAdManager, PublisherAdView and EmptyAdManager. It dispatches the transaction codes that
// AdManagerProxy sends, for the calls whose arguments the first commit can read back.
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AdManagerStub extends BaseStub implements AdManagerInterface {
    public AdManagerStub() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                ParcelUtils.writeStrongInterface(reply, getWrappedView());
                break;
            case 2:
                destroy();
                break;
            case 4:
                boolean loading = loadAd(ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR));
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, loading);
                return true;
            case 5:
                pause();
                break;
            case 6:
                resume();
                break;
            case 8:
                setAppEventListener(AppEventListenerStub.asInterface(data.readStrongBinder()));
                break;
            case 9:
                showInterstitial();
                break;
            case 12:
                AdSize adSize = getAdSize();
                reply.writeNoException();
                ParcelUtils.writeReturnParcelable(reply, adSize);
                return true;
            case 13:
                setAdSize(ParcelUtils.createParcelable(data, AdSize.CREATOR));
                break;
            case 19:
                setRenderedAdListener(OnCustomRenderedAdLoadedListenerStub.asInterface(data.readStrongBinder()));
                break;
            case 22:
                setManualImpressionsEnabled(ParcelUtils.readBoolean(data));
                break;
            case 26:
                ParcelUtils.writeStrongInterface(reply, getVideoController());
                break;
            case 29:
                setFlags(ParcelUtils.createParcelable(data, BooleanFlagsParcelable.CREATOR));
                break;
            case 31:
                String className = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(className);
                return true;
            case 34:
                setImmersive(ParcelUtils.readBoolean(data));
                break;
            case 35:
                String version = getMediationVersion();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            case 36:
                setMetadataListener(AdMetadataListenerStub.asInterface(data.readStrongBinder()));
                break;
            case 37:
                android.os.Bundle extras = getAdExtras();
                reply.writeNoException();
                ParcelUtils.writeReturnParcelable(reply, extras);
                return true;
            case 41:
                ParcelUtils.writeStrongInterface(reply, getAdMetadata());
                break;
            // Every other code returns false, so IAdManager calls that the SDK's stub also handles
            // go unanswered here, such as setting the ad listener.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
