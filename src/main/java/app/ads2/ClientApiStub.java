/*
 * Binder stub for the IClientApi interface. It passes that interface descriptor to BaseStub and,
 * for each incoming transaction, reads the arguments laid out for the transaction code, calls the
 * matching ClientAdsService method, and writes the returned interface into the reply. Subclasses
 * supply the create methods; this class does only the unmarshalling and marshalling around them.
 */
package app.ads2;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class ClientApiStub extends BaseStub implements ClientAdsService {
    public ClientApiStub() {
        super("com.google.android.gms.ads.internal.client.IClientApi");
    }

    // Dispatches a binder transaction to the service method for its code and writes back the returned interface.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        IInterface result;
        // Arguments are read in the exact order the caller wrote them; reordering any read here
        // desynchronizes the parcel and corrupts every later argument.
        switch (code) {
            case 1:
                // Codes 1, 2 and 13 share one layout: object wrapper, AdSize parcelable, string,
                // adapter creator binder, then an int.
                result = createInAppPurchase(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        ParcelUtils.createParcelable(data, AdSize.CREATOR), data.readString(),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                // An exception thrown by the service call skips writeNoException and the result
                // write below.
                reply.writeNoException();
                break;
            case 2:
                result = createBanner(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        ParcelUtils.createParcelable(data, AdSize.CREATOR), data.readString(),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            case 3:
                // Codes 3 and 12 omit AdSize and read object wrapper, string, adapter creator and
                // int.
                result = createBannerAd(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            case 4:
                result = createAppEvent(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 5:
                result = createAdManager(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 6:
                // Codes 6 and 14 read object wrapper, adapter creator, then int.
                result = createVideoStore(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            case 7:
                // createAdOverlay returns nothing, so result is set to null before the shared
                // write below.
                createAdOverlay(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                result = null;
                break;
            case 8:
                result = createAdLoader(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 9:
                result = createSearchAdView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            case 10:
                // Code 10 has the AdSize layout but no adapter creator binder.
                result = createSearchBanner(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        ParcelUtils.createParcelable(data, AdSize.CREATOR), data.readString(), data.readInt());
                reply.writeNoException();
                break;
            case 11:
                // Code 11 reads three object wrappers in sequence.
                result = createNativeAd(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 12:
                result = createWebView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            case 13:
                result = createRewardedVideo(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        ParcelUtils.createParcelable(data, AdSize.CREATOR), data.readString(),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            case 14:
                result = createInterstitial(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        AdapterCreatorStub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                break;
            default:
                // Unknown codes return false without touching the reply, marking the transaction
                // as not handled here.
                return false;
        }
        // Every handled code, including 7, reaches this write after writeNoException, so the reply
        // carries a no-exception header followed by one interface binder.
        ParcelUtils.writeStrongInterface(reply, result);
        return true;
    }
}
