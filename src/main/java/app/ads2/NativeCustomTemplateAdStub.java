/*
 * Server side of INativeCustomTemplateAd. asInterface resolves a binder to a local
 * CustomTemplateAd or a CustomTemplateAdProxy, and dispatchTransaction maps codes 1 to 15 onto the
 * abstract CustomTemplateAd methods, reading string or wrapper arguments from the request and
 * writing writeNoException plus any result to the reply. Unlike NativeContentAdStub, every case
 * writes its own reply and returns; nothing falls through to a shared tail.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class NativeCustomTemplateAdStub extends BaseStub implements CustomTemplateAd {

    /**
     * Null in, null out; a binder from the same process yields its local object, any other gets a
     * CustomTemplateAdProxy.
     */
    public static CustomTemplateAd asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        return queryLocalInterface instanceof CustomTemplateAd ? (CustomTemplateAd) queryLocalInterface : new CustomTemplateAdProxy(iBinder);
    }

    public NativeCustomTemplateAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        IInterface iInterface;
        switch (i) {
            case 1:
                // Reads one string argument, passes it to getAssetString and replies with the
                // result, which may be null.
                String assetString = getAssetString(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(assetString);
                return true;
            case 2:
                // Takes the same string argument as case 1, but the result is an image interface
                // written as a binder.
                iInterface = getAssetImage(parcel.readString());
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, iInterface);
                return true;
            case 3:
                List<String> availableAssetNames = getAvailableAssetNames();
                parcel2.writeNoException();
                parcel2.writeStringList(availableAssetNames);
                return true;
            case 4:
                // Reuses the assetString variable from case 1; switch cases share one scope.
                assetString = getCustomTemplateId();
                parcel2.writeNoException();
                parcel2.writeString(assetString);
                return true;
            case 5:
                // Cases 5, 6, 8, 14 and 15 reply with nothing beyond writeNoException.
                performClick(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 6:
                recordImpression();
                parcel2.writeNoException();
                return true;
            case 7:
                iInterface = getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, iInterface);
                return true;
            case 8:
                destroy();
                parcel2.writeNoException();
                return true;
            case 9:
                IInterface contextWrapper = getContextWrapper();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, contextWrapper);
                return true;
            case 10:
                // The request carries a binder, turned into an IObjectWrapper; the boolean result
                // tells the caller, such as CustomTemplateAdWrapper, whether registration was
                // accepted.
                boolean registerClickListener = registerClickListener(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, registerClickListener);
                return true;
            case 11:
                iInterface = getMediaView();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, iInterface);
                return true;
            case 12:
                boolean hasVideoContent = hasVideoContent();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, hasVideoContent);
                return true;
            case 13:
                // Booleans go out through ParcelUtils.writeBoolean, here and in cases 10 and 12.
                boolean isMediaMuted = isMediaMuted();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, isMediaMuted);
                return true;
            case 14:
                setClickHandler(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 15:
                cancelClick();
                parcel2.writeNoException();
                return true;
            default:
                // Codes outside 1..15 return false, leaving the transaction unhandled.
                return false;
        }
    }
}
