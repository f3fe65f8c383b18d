/*
 * Client-side proxy for a remote factory service. Each create method writes its arguments into a
 * request parcel, sends it under a fixed transaction code and turns the returned binder into a
 * typed interface. When the binder's object lives in this process, queryLocalInterface returns
 * that object and it is used directly; otherwise the binder is wrapped in a matching proxy class
 * that marshals later calls. Methods that read a reply recycle the response parcel before
 * returning, and where the binder is checked inline, a null binder yields a null result.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ClientApiProxy extends RemoteInterfaceBase implements ClientAdsService {
    ClientApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IClientApi");
    }

    @Override
    public final AdsServiceInterface createBannerAd(IObjectWrapper context, String adUnitId, 
                                                   IAdStorage storage, int clientVersion) {
        // The write order is the wire format: the remote side reads context, ad unit id, storage
        // and client version in this order, so reordering these lines breaks the call.
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        request.writeString(adUnitId);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        // Code 3 selects this operation on the remote side; each of the codes 1 to 14 maps to
        // exactly one method of this class.
        Parcel response = transactForReply(3, request);
        AdsServiceInterface result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            // For an object in this process the cast avoids marshalling. For a binder from another
            // process queryLocalInterface gives null, instanceof is false for null, and an
            // AdsServiceProxy wraps the binder.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
            result = localInterface instanceof AdsServiceInterface ? 
                    (AdsServiceInterface) localInterface : new AdsServiceProxy(binder);
        }
        // Recycled only after the binder has been read out, since the parcel may be reused once
        // recycled.
        response.recycle();
        return result;
    }

    @Override
    public final NativeAdViewDelegate createAdManager(IObjectWrapper container, IObjectWrapper frame) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, container);
        ParcelUtils.writeStrongInterface(request, frame);
        Parcel response = transactForReply(5, request);
        // Turning the binder into an interface is left to NativeAdViewDelegateStub.asInterface
        // rather than done inline.
        NativeAdViewDelegate result = NativeAdViewDelegateStub.asInterface(response.readStrongBinder());
        response.recycle();
        return result;
    }

    @Override
    public final MobileAdsSettingsApi createSearchAdView(IObjectWrapper context, int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(9, request);
        MobileAdsSettingsApi result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            result = localInterface instanceof MobileAdsSettingsApi ? 
                    (MobileAdsSettingsApi) localInterface : new MobileAdsSettingsProxy(binder);
        }
        response.recycle();
        return result;
    }

    @Override
    public final InstreamAdInterface createVideoStore(IObjectWrapper context, IAdStorage storage, int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(6, request);
        InstreamAdInterface result = RewardedVideoAdBase.asInterface(response.readStrongBinder());
        response.recycle();
        return result;
    }

    @Override
    public final AdManagerInterface createBanner(IObjectWrapper context, AdSize size, String adUnitId, 
                                                IAdStorage storage, int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeParcelable(request, size);
        request.writeString(adUnitId);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(2, request);
        AdManagerInterface result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            result = localInterface instanceof AdManagerInterface ? 
                    (AdManagerInterface) localInterface : new AdManagerProxy(binder);
        }
        response.recycle();
        return result;
    }

    @Override
    public final ActivityLifecycleInterface createAdLoader(IObjectWrapper context) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        Parcel response = transactForReply(8, request);
        ActivityLifecycleInterface result = AdOverlayStub.asInterface(response.readStrongBinder());
        response.recycle();
        return result;
    }

    @Override
    public final AdManagerInterface createInAppPurchase(IObjectWrapper context, AdSize size, String adUnitId, 
                                                      IAdStorage storage, int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeParcelable(request, size);
        request.writeString(adUnitId);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(1, request);
        AdManagerInterface result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            result = localInterface instanceof AdManagerInterface ? 
                    (AdManagerInterface) localInterface : new AdManagerProxy(binder);
        }
        response.recycle();
        return result;
    }

    @Override
    public final AdManagerInterface createSearchBanner(IObjectWrapper context, AdSize size, String adUnitId, 
                                                     int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeParcelable(request, size);
        request.writeString(adUnitId);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(10, request);
        AdManagerInterface result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            result = localInterface instanceof AdManagerInterface ? 
                    (AdManagerInterface) localInterface : new AdManagerProxy(binder);
        }
        response.recycle();
        return result;
    }

    @Override
    public final MobileAdsSettingsApi createAppEvent(IObjectWrapper context) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        Parcel response = transactForReply(4, request);
        MobileAdsSettingsApi result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            result = localInterface instanceof MobileAdsSettingsApi ?
                    (MobileAdsSettingsApi) localInterface : new MobileAdsSettingsProxy(binder);
        }
        response.recycle();
        return result;
    }

    /**
     * Callers always receive null; transactOneway returns nothing here, so there is no response
     * parcel to read or recycle.
     */
    @Override
    public final RemoteCallbackMarker createAdOverlay(IObjectWrapper context) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        // Code 7: the remote side writes back no interface for this call (see ClientApiStub).
        transactOneway(7, request);
        return null;
    }

    @Override
    public final NativeAdViewHolderDelegate createNativeAd(IObjectWrapper context, IObjectWrapper builder,
                                                           IObjectWrapper config) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeStrongInterface(request, builder);
        ParcelUtils.writeStrongInterface(request, config);
        Parcel response = transactForReply(11, request);
        NativeAdViewHolderDelegate result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
            result = localInterface instanceof NativeAdViewHolderDelegate ?
                    (NativeAdViewHolderDelegate) localInterface : new NativeAdViewHolderDelegateProxy(binder);
        }
        response.recycle();
        return result;
    }

    // Codes 12 and 14 answer with interfaces whose descriptors and calls this code does not
    // hold: only an object of this process is handed back.
    @Override
    public final AdLoaderInterface2 createWebView(IObjectWrapper context, String adUnitId, IAdStorage storage,
                                                  int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        request.writeString(adUnitId);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(12, request);
        IBinder binder = response.readStrongBinder();
        // The binder reference read out earlier stays usable after its parcel is recycled, so it
        // is tested only afterwards.
        response.recycle();
        // A null binder also fails the instanceof test and gives null.
        return binder instanceof AdLoaderInterface2 ? (AdLoaderInterface2) binder : null;
    }

    @Override
    public final MediationRewardedVideoService createInterstitial(IObjectWrapper context, IAdStorage storage,
                                                                  int clientVersion) {
        // Code 14 uses the same layout as createVideoStore under code 6: context, storage, client
        // version.
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(14, request);
        IBinder binder = response.readStrongBinder();
        response.recycle();
        return binder instanceof MediationRewardedVideoService ? (MediationRewardedVideoService) binder : null;
    }

    @Override
    public final AdManagerInterface createRewardedVideo(IObjectWrapper context, AdSize size, String adUnitId,
                                                       IAdStorage storage, int clientVersion) {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, context);
        ParcelUtils.writeParcelable(request, size);
        request.writeString(adUnitId);
        ParcelUtils.writeStrongInterface(request, storage);
        request.writeInt(clientVersion);
        Parcel response = transactForReply(13, request);
        AdManagerInterface result = null;
        IBinder binder = response.readStrongBinder();
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            result = localInterface instanceof AdManagerInterface ?
                    (AdManagerInterface) localInterface : new AdManagerProxy(binder);
        }
        response.recycle();
        return result;
    }
}
