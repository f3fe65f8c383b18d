/*
 * A Binder stub that answers transactions for the native app install ad interface, whose
 * descriptor string it passes to BaseStub. dispatchTransaction maps codes 2 to 19 onto the
 * IUnifiedNativeAd methods. For each code it calls the method, writes the no-exception header,
 * then writes any result in the type that method returns. Codes 14, 15 and 16 first read a Bundle
 * argument from the incoming data. Any other code returns false and writes nothing to the reply.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

public abstract class NativeAppInstallAdStub extends BaseStub implements IUnifiedNativeAd {
    public NativeAppInstallAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Reused by every case that returns an interface, namely codes 2, 6, 13, 17 and 18.
        IInterface iInterface = null;
        switch (code) {
            // Code 1 has no case and falls through to the default branch.
            case 2:
                iInterface = getAdChoicesContent();
                // The header must come before the payload so the caller can read the exception
                // status before the value. If the getter throws, the exception propagates before
                // this line and no header is written.
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                break;
            case 3:
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                break;
            case 4:
                List images = getImages();
                reply.writeNoException();
                // Parcel.writeList throws a RuntimeException if an element's type cannot be
                // written to a parcel.
                reply.writeList(images);
                break;
            case 5:
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                break;
            case 6:
                iInterface = getIcon();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                break;
            case 7:
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                break;
            case 8:
                double starRating = getStarRating();
                reply.writeNoException();
                reply.writeDouble(starRating);
                break;
            case 9:
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                break;
            case 10:
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                break;
            case 11:
                Bundle extras = getExtras();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, extras);
                break;
            case 12:
                // destroy returns nothing, so the reply carries only the exception header.
                destroy();
                reply.writeNoException();
                break;
            case 13:
                iInterface = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                break;
            case 14:
                // The Bundle comes from the caller's data parcel and is read with Bundle.CREATOR.
                recordImpression(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 15:
                // The click result goes back as a boolean after the header.
                boolean performClick = performClick(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, performClick);
                break;
            case 16:
                reportTouchEvent(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 17:
                iInterface = getImage();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                break;
            case 18:
                iInterface = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, iInterface);
                break;
            case 19:
                String headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                break;
            default:
                // Returns without touching the reply, so nothing is written for an unknown code.
                return false;
        }
        return true;
    }
}
