/*
 * Receives Binder transactions for the mediation adapter interface and turns each transaction code
 * into a call on one abstract MediationAdapter method that a subclass implements.
 * dispatchTransaction reads the arguments from the incoming Parcel in a fixed order and calls the
 * method. It then writes an exception-free reply, adding the return value for the getter codes.
 * Listener binders resolve to a local AdCallbackStub when one lives in the same process, or else
 * are wrapped in a MediationAdapterListenerProxy. Unrecognised codes return false without reading
 * or writing anything.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class MediationAdapterStub extends BaseStub implements MediationAdapter {
    public MediationAdapterStub() {
        // The descriptor string is handed to BaseStub. The listener lookups below use a different
        // descriptor, the one for IMediationAdapterListener.
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    /**
     * Every case reads its arguments in exactly the order the caller wrote them, since Parcel
     * reads are positional, and reordering or skipping a read shifts every later value. Cases that
     * return a value write the reply themselves and return true, while void cases break out and
     * share the empty reply at the end.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // These three locals are shared across the getter cases, each of which assigns one and
        // writes it to the reply straight away.
        Parcelable parcelable;
        IInterface iface;
        boolean initialized;
        switch (code) {
            // Code 1 reads a context wrapper, an AdSize, an AdRequestParcel, an ad unit string and
            // a listener binder, in that order.
            case 1: {
                IObjectWrapper wrapper1 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdSize adSize = ParcelUtils.readParcelable(data, AdSize.CREATOR);
                AdRequestParcel adRequest1 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId1 = data.readString();
                IBinder binder1 = data.readStrongBinder();
                // A null binder leaves the listener null, and the load call still runs with it.
                AdCallbackStub listener1 = null;
                if (binder1 != null) {
                    // queryLocalInterface finds the in-process listener object when caller and
                    // adapter share a process, so calls to it skip Binder marshalling.
                    IInterface iface1 = binder1.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface1 instanceof AdCallbackStub) {
                        listener1 = (AdCallbackStub) iface1;
                    } else {
                        // For a remote caller the raw binder is wrapped so that listener calls are
                        // sent back over Binder.
                        listener1 = new MediationAdapterListenerProxy(binder1);
                    }
                }
                loadAdWithListener(wrapper1, adSize, adRequest1, adUnitId1, listener1);
                break;
            }
            // Code 2 is the first getter. The reply gets writeNoException before the result,
            // matching the order in which a Binder proxy reads an exception header and then the
            // value.
            case 2: {
                iface = getAdView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iface);
                return true;
            }
            // Code 3 is code 1 without the AdSize, passing wrapper, request, ad unit string and
            // listener to loadRewardedAd.
            case 3: {
                IObjectWrapper wrapper5 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest5 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId5 = data.readString();
                IBinder binder5 = data.readStrongBinder();
                AdCallbackStub listener5 = null;
                if (binder5 != null) {
                    IInterface iface5 = binder5.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface5 instanceof AdCallbackStub) {
                        listener5 = (AdCallbackStub) iface5;
                    } else {
                        listener5 = new MediationAdapterListenerProxy(binder5);
                    }
                }
                loadRewardedAd(wrapper5, adRequest5, adUnitId5, listener5);
                break;
            }
            // Codes 4, 5, 8, 9 and 12 read no arguments at all. They only trigger the call and
            // fall through to the shared empty reply.
            case 4: {
                showInterstitial();
                break;
            }
            case 5: {
                destroy();
                break;
            }
            case 6: {
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdSize adSize3 = ParcelUtils.readParcelable(data, AdSize.CREATOR);
                AdRequestParcel adRequest3 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId3 = data.readString();
                // Code 6 extends code 1 with a second string, read right after the ad unit id and
                // before the listener binder.
                String optionalData3 = data.readString();
                IBinder binder3 = data.readStrongBinder();
                AdCallbackStub listener3 = null;
                if (binder3 != null) {
                    IInterface iface3 = binder3.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface3 instanceof AdCallbackStub) {
                        listener3 = (AdCallbackStub) iface3;
                    } else {
                        listener3 = new MediationAdapterListenerProxy(binder3);
                    }
                }
                loadAdWithSize(wrapper3, adSize3, adRequest3, adUnitId3, optionalData3, listener3);
                break;
            }
            // Code 7 is code 3 with that extra string, read after the ad unit id and before the
            // listener.
            case 7: {
                IObjectWrapper wrapper4 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest4 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId4 = data.readString();
                String optionalData4 = data.readString();
                IBinder binder4 = data.readStrongBinder();
                AdCallbackStub listener4 = null;
                if (binder4 != null) {
                    IInterface iface4 = binder4.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface4 instanceof AdCallbackStub) {
                        listener4 = (AdCallbackStub) iface4;
                    } else {
                        listener4 = new MediationAdapterListenerProxy(binder4);
                    }
                }
                loadAdWithParams(wrapper4, adRequest4, adUnitId4, optionalData4, listener4);
                break;
            }
            case 8: {
                pause();
                break;
            }
            case 9: {
                resume();
                break;
            }
            case 10: {
                // Java evaluates arguments left to right, so these inline reads still consume
                // wrapper, request, string, callback binder and a final string in order. The
                // callback goes through BaseCallback.asInterface rather than the listener lookup
                // used by the load cases.
                loadNativeAd(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR), data.readString(), BaseCallback.asInterface(data.readStrongBinder()), data.readString());
                break;
            }
            case 11: {
                // Code 11 carries no context wrapper or listener, only a request and a string.
                sendRequestMetadata(ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR), data.readString());
                break;
            }
            case 12: {
                showVideo();
                break;
            }
            case 13: {
                // Codes 13 and 22 reuse the same boolean local, whose value is written with
                // ParcelUtils.writeBoolean after the exception header.
                initialized = isInitialized();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, initialized);
                return true;
            }
            case 14: {
                IObjectWrapper wrapper2 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest2 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId2 = data.readString();
                String customData2 = data.readString();
                IBinder binder2 = data.readStrongBinder();
                AdCallbackStub listener2 = null;
                if (binder2 != null) {
                    IInterface iface2 = binder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface2 instanceof AdCallbackStub) {
                        listener2 = (AdCallbackStub) iface2;
                    } else {
                        listener2 = new MediationAdapterListenerProxy(binder2);
                    }
                }
                // The AdOptionsParcel and the string list are read inside the argument list, after
                // the listener binder, so they must follow it in the parcel. A string list written
                // as null reaches the method as null.
                loadNativeAdWithOptions(wrapper2, adRequest2, adUnitId2, customData2, listener2, ParcelUtils.readParcelable(data, AdOptionsParcel.CREATOR), data.createStringArrayList());
                break;
            }
            case 15: {
                iface = getNativeAppInstallAdMapper();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iface);
                return true;
            }
            case 16: {
                iface = getNativeContentAdMapper();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iface);
                return true;
            }
            // Codes 17, 18, 19, 33 and 34 return Parcelable info objects through
            // ParcelUtils.writeParcelable instead of binder interfaces.
            case 17: {
                parcelable = getAdapterInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, parcelable);
                return true;
            }
            case 18: {
                parcelable = getInterstitialAdapterInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, parcelable);
                return true;
            }
            case 19: {
                parcelable = getBannerAdapterInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, parcelable);
                return true;
            }
            case 20: {
                // The two strings are read in argument order: the first becomes the second
                // argument and the second becomes the third.
                loadRewardedAdWithData(ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR), data.readString(), data.readString());
                break;
            }
            case 21: {
                attachContext(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            }
            case 22: {
                initialized = isAdReady();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, initialized);
                return true;
            }
            case 23: {
                // Code 23 reads a wrapper, a callback binder turned into a BaseCallback, and a
                // string list, in that order.
                initialize(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), BaseCallback.asInterface(data.readStrongBinder()), data.createStringArrayList());
                break;
            }
            case 24: {
                iface = getCustomTemplateAd();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iface);
                return true;
            }
            case 25: {
                setImmersiveMode(ParcelUtils.readBoolean(data));
                break;
            }
            case 26: {
                iface = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iface);
                return true;
            }
            case 27: {
                iface = getUnifiedNativeAdMapper();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iface);
                return true;
            }
            case 28: {
                // Codes 28 and 32 share code 3's layout of wrapper, request, ad unit string and
                // listener, but go to loadSecondaryAd and loadAlternateAd.
                IObjectWrapper wrapper12 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest12 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId12 = data.readString();
                IBinder binder12 = data.readStrongBinder();
                AdCallbackStub listener12 = null;
                if (binder12 != null) {
                    IInterface iface12 = binder12.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface12 instanceof AdCallbackStub) {
                        listener12 = (AdCallbackStub) iface12;
                    } else {
                        listener12 = new MediationAdapterListenerProxy(binder12);
                    }
                }
                loadSecondaryAd(wrapper12, adRequest12, adUnitId12, listener12);
                break;
            }
            // No case handles code 29, so it reaches the default branch and returns false.
            case 30: {
                showAdInContext(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            }
            case 31: {
                // Code 31 uses AdapterInitCallbackStub.asInterface for its callback and reads a
                // typed list of ParcelableBundle, which createTypedArrayList builds through that
                // CREATOR.
                initializeWithConfigs(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), AdapterInitCallbackStub.asInterface(data.readStrongBinder()), data.createTypedArrayList(ParcelableBundle.CREATOR));
                break;
            }
            case 32: {
                IObjectWrapper wrapper13 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest13 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
                String adUnitId13 = data.readString();
                IBinder binder13 = data.readStrongBinder();
                AdCallbackStub listener13 = null;
                if (binder13 != null) {
                    IInterface iface13 = binder13.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (iface13 instanceof AdCallbackStub) {
                        listener13 = (AdCallbackStub) iface13;
                    } else {
                        listener13 = new MediationAdapterListenerProxy(binder13);
                    }
                }
                loadAlternateAd(wrapper13, adRequest13, adUnitId13, listener13);
                break;
            }
            case 33: {
                parcelable = getVersionInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, parcelable);
                return true;
            }
            case 34: {
                parcelable = getSdkVersionInfo();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, parcelable);
                return true;
            }
            // Returning false reports the code as unhandled to the caller of dispatchTransaction,
            // and the reply stays untouched.
            default:
                return false;
        }
        // Void cases end here: a reply with only the exception header tells the caller the call
        // finished without error.
        reply.writeNoException();
        return true;
    }
}
