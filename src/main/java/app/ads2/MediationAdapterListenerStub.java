/*
 * Binder-side receiver for mediation adapter events. dispatchTransaction turns each transaction
 * code from 1 to 22 into a call on one of the abstract callback methods, reading arguments from
 * the Parcel in the order they were written. asInterface works in the other direction and gives
 * callers an AdCallbackStub for a binder, which is either the local object or a proxy.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class MediationAdapterListenerStub extends BaseStub implements AdCallbackStub {

    /**
     * A null binder gives null. queryLocalInterface returns the in-process implementation when the
     * binder lives in this process; any other binder is wrapped in MediationAdapterListenerProxy,
     * so calls cross the process boundary.
     */
    public static AdCallbackStub asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
            return local instanceof AdCallbackStub ? (AdCallbackStub) local : new MediationAdapterListenerProxy(binder);
        }
    }

    public MediationAdapterListenerStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The code-to-method mapping and the read order inside each case must match the sending
        // side; changing either sends a call to the wrong callback or misreads its arguments.
        switch (code) {
            case 1:
                this.onAdLoaded();
                break;
            case 2:
                this.onAdLeftApplication();
                break;
            case 3:
                int errorCode = data.readInt();
                this.onAdFailedToLoad(errorCode);
                break;
            case 4:
                this.onAdClicked();
                break;
            case 5:
                this.onAdOpened();
                break;
            case 6:
                this.onAdClosed();
                break;
            case 7:
                // A null binder is passed on as null metadata; otherwise the same local-or-proxy
                // choice as in asInterface is made for the response metadata interface.
                IBinder binder = data.readStrongBinder();
                AdServiceInterface metadata;
                if (binder == null) {
                    metadata = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                    metadata = local instanceof AdServiceInterface ? (AdServiceInterface) local : new AdServiceProxy(binder);
                }

                this.onAdRequest(metadata);
                break;
            case 8:
                this.onAdImpression();
                break;
            case 9:
                String name = data.readString();
                String info = data.readString();
                this.onAppEvent(name, info);
                break;
            case 10:
                // The binder is read before the string, matching the order in which the caller
                // wrote them.
                this.onAdResponse(NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()), data.readString());
                break;
            case 11:
                this.onAdSignal();
                break;
            case 12:
                String url = data.readString();
                this.onRequestUrl(url);
                break;
            case 13:
                this.onVideoPlay();
                break;
            case 14:
                // ParcelUtils.readParcelable decodes with the given CREATOR; the same helper reads
                // the Bundle in case 19.
                AdConfigParcel config = ParcelUtils.readParcelable(data, AdConfigParcel.CREATOR);
                this.onAdConfig(config);
                break;
            case 15:
                this.onVideoEnd();
                break;
            case 16:
                this.onAdReward(RewardItemStub.asInterface(data.readStrongBinder()));
                break;
            case 17:
                int count = data.readInt();
                this.onRewardCount(count);
                break;
            case 18:
                this.onVideoPause();
                break;
            case 19:
                Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                this.onAdInfo(bundle);
                break;
            case 20:
                this.onVideoStart();
                break;
            case 21:
                String adUnitId = data.readString();
                this.onAdUnitId(adUnitId);
                break;
            case 22:
                int adCode = data.readInt();
                String message = data.readString();
                this.onAdCode(adCode, message);
                break;
            default:
                // Unrecognised codes return false and leave reply untouched.
                return false;
        }

        // Every handled code reaches this point, so a successful reply always starts with the
        // no-exception header that the caller reads back.
        reply.writeNoException();
        return true;
    }
}
