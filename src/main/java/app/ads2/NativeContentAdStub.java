/*
 * Server side of INativeContentAd: dispatchTransaction maps each code from 2 to 17 to one abstract
 * NativeContentAd method, reading any Bundle argument from the request and writing
 * writeNoException followed by the result to the reply. Cases that return a binder-backed object
 * only set mediaView and break to a shared tail that writes it; all others write their reply and
 * return directly.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

public abstract class NativeContentAdStub extends BaseStub implements NativeContentAd {

    public NativeContentAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Shared by cases 2, 6, 11, 15 and 16; each of their results is an IInterface, so one
        // writeStrongInterface call at the end serves them all.
        IInterface mediaView;
        switch (i) {
            case 2:
                mediaView = getMediaView();
                break;
            case 3:
                String body = getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 4:
                List images = getImages();
                parcel2.writeNoException();
                parcel2.writeList(images);
                return true;
            case 5:
                String headline = getHeadline();
                parcel2.writeNoException();
                parcel2.writeString(headline);
                return true;
            case 6:
                mediaView = getLogoImage();
                break;
            case 7:
                String callToAction = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 8:
                // Cases 8 and 17 reuse the callToAction variable declared in case 7, which is
                // legal because switch cases share one scope.
                callToAction = getCallToActionText();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 9:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                ParcelUtils.writeBundle(parcel2, extras);
                return true;
            case 10:
                destroy();
                parcel2.writeNoException();
                return true;
            case 11:
                mediaView = getVideoController();
                break;
            case 12:
                // readTypedObject rebuilds the Bundle with Bundle.CREATOR, matching writeTyped on
                // the proxy side.
                reportTouchEvent(ParcelUtils.readTypedObject(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 13:
                boolean isCustomClickAllowed = isCustomClickAllowed(ParcelUtils.readTypedObject(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, isCustomClickAllowed);
                return true;
            case 14:
                recordImpression(ParcelUtils.readTypedObject(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 15:
                mediaView = getLogo();
                break;
            case 16:
                mediaView = getImage();
                break;
            case 17:
                callToAction = getAdvertiser();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            // Codes outside 2..17, including 1, return false so the transaction counts as
            // unhandled.
            default:
                return false;
        }
        // Reached only from the cases that break out of the switch.
        parcel2.writeNoException();
        ParcelUtils.writeStrongInterface(parcel2, mediaView);
        return true;
    }
}
