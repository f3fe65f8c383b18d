package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

// Stand-in for the ad SDK's stub of INativeAppInstallAdMapper: takes the
// calls that NativeAppInstallAdMapperProxy sends, by the same codes.
public abstract class NativeAdStub extends BaseStub implements AdInfoInterface {
    public NativeAdStub() {
        super("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2:
                String headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 3:
                List images = getImagesList();
                reply.writeNoException();
                reply.writeList(images);
                return true;
            case 4:
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case 5:
                NativeAdImage starRating = getStarRating();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, starRating);
                return true;
            case 6:
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 7:
                double starRatingValue = getStarRatingValue();
                reply.writeNoException();
                reply.writeDouble(starRatingValue);
                return true;
            case 8:
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            case 9:
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                return true;
            case 10:
                recordImpression();
                break;
            case 11:
                setAdChoicesView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 12:
                handleClick(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 13:
                boolean hasVideoContent = hasVideoContent();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, hasVideoContent);
                return true;
            case 14:
                boolean overrideClickHandling = getOverrideClickHandling();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, overrideClickHandling);
                return true;
            case 15:
                Bundle extras = getExtras();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, extras);
                return true;
            case 16:
                untrackView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 17:
                IVideoController videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoController);
                return true;
            case 18:
                IObjectWrapper adChoicesView = getAdChoicesView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, adChoicesView);
                return true;
            case 19:
                AttributionInfo icon = getIcon();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, icon);
                return true;
            case 20:
                IObjectWrapper mediaView = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, mediaView);
                return true;
            case 21:
                IObjectWrapper adChoices = getAdChoices();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, adChoices);
                return true;
            case 22:
                trackViews(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
