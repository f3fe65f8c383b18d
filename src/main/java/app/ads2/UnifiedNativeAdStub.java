/*
 * Receiving side of the native ad binder interface: subclasses implement the ad methods, and
 * dispatchTransaction maps each incoming transaction code to one of them. For each handled code it
 * reads any arguments from the data parcel, calls the method, writes a no-exception header and
 * then the result into the reply, and returns true; unknown codes return false. Code numbers and
 * argument order form the wire contract with the calling proxy and must not change on one side
 * only.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

public abstract class UnifiedNativeAdStub extends BaseStub implements UnifiedNativeAd {
    public UnifiedNativeAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    @Override
    protected final boolean dispatchTransaction(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Handled codes run from 2 to 32; any other code, 1 included, reaches default.
        switch (what) {
            case 2:
                String body = getBody();
                // The no-exception header is written only after the method returns, so if the
                // method throws, the exception leaves dispatchTransaction before any reply is
                // written here.
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 3:
                List images = getImages();
                reply.writeNoException();
                // writeList tags each element with its type, so the reply must be decoded with
                // readList.
                reply.writeList(images);
                return true;
            case 4:
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            case 5:
                NativeAdImage icon = getIcon();
                reply.writeNoException();
                // Interface-typed results such as the icon are written with
                // ParcelUtils.writeStrongInterface rather than as plain values.
                ParcelUtils.writeStrongInterface(reply, icon);
                return true;
            case 6:
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case 7:
                String advertiserName = getAdvertiserName();
                reply.writeNoException();
                reply.writeString(advertiserName);
                return true;
            case 8:
                double starRating = getStarRating();
                reply.writeNoException();
                // The rating is written as a raw double, so the caller reads it back with
                // readDouble.
                reply.writeDouble(starRating);
                return true;
            case 9:
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                return true;
            case 10:
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                return true;
            case 11:
                IVideoController videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoController);
                return true;
            case 12:
                String headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 13:
                // Void methods reply with the header alone.
                destroy();
                reply.writeNoException();
                return true;
            case 14:
                AttributionInfo secondaryImage = getSecondaryImage();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, secondaryImage);
                return true;
            case 15:
                // Bundle arguments are read with ParcelUtils.readParcelable and Bundle.CREATOR, so
                // the calling side has to write them in the matching form.
                recordImpression(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 16:
                boolean performClick = performClick(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                // Boolean results go through ParcelUtils.writeBoolean, so the caller must read
                // them with the matching helper.
                ParcelUtils.writeBoolean(reply, performClick);
                return true;
            case 17:
                reportTouchEvent(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 18:
                IObjectWrapper adChoicesIcon = getAdChoicesIcon();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, adChoicesIcon);
                return true;
            case 19:
                IObjectWrapper secondaryIcon = getSecondaryIcon();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, secondaryIcon);
                return true;
            case 20:
                Bundle extras = getExtras();
                reply.writeNoException();
                ParcelUtils.writeReturnParcelable(reply, extras);
                return true;
            case 21:
                UnconfirmedClickListener listener;
                // A null binder is passed on as a null listener; a binder from this process yields
                // its own implementation, and any other is wrapped in
                // UnconfirmedClickListenerProxy.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
                    if (queryLocalInterface instanceof UnconfirmedClickListener) {
                        listener = (UnconfirmedClickListener) queryLocalInterface;
                    } else {
                        listener = new UnconfirmedClickListenerProxy(readStrongBinder);
                    }
                }
                setUnconfirmedClickListener(listener);
                reply.writeNoException();
                return true;
            case 22:
                playVideo();
                reply.writeNoException();
                return true;
            case 23:
                List availableAssets = getAvailableAssets();
                reply.writeNoException();
                reply.writeList(availableAssets);
                return true;
            case 24:
                boolean overrideImpressionRecording = getOverrideImpressionRecording();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, overrideImpressionRecording);
                return true;
            case 25:
                // Cases 25, 26 and 32 turn the incoming binder into a listener through the
                // asInterface method of the named stub class before passing it on.
                setOnPaidEventListener(MuteThisAdReasonStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 26:
                setOnAdMetadataListener(MuteThisAdListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 27:
                pauseVideo();
                reply.writeNoException();
                return true;
            case 28:
                // recordImpressionNow takes no arguments, unlike case 15, which reads a bundle
                // first.
                recordImpressionNow();
                reply.writeNoException();
                return true;
            case 29:
                MediaContent mediationAdapter = getMediationAdapter();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, mediationAdapter);
                return true;
            case 30:
                boolean isCustomClickGestureEnabled = isCustomClickGestureEnabled();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, isCustomClickGestureEnabled);
                return true;
            case 31:
                VersionInfo2 mediaContent = getMediaContent();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, mediaContent);
                return true;
            case 32:
                setVideoCallbacks(PaidEventListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // Returning false tells the caller the code was not handled here.
            default:
                return false;
        }
    }
}
