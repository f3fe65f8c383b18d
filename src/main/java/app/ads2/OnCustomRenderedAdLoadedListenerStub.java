/*
 * Receiving side of the custom-rendered-ad loaded callback. Subclasses implement
 * onCustomRenderedAdLoaded, and incoming binder transactions are decoded here into that call.
 * asInterface works the other way for callers, turning a binder into a listener.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class OnCustomRenderedAdLoadedListenerStub extends BaseStub implements CustomRenderedAdListener {
    public OnCustomRenderedAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }

    /**
     * A null binder gives null. A local object is returned as is, and any remote one is wrapped in
     * a proxy.
     */
    public static CustomRenderedAdListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
        if (queryLocalInterface instanceof CustomRenderedAdListener) {
            return (CustomRenderedAdListener) queryLocalInterface;
        }
        return new CustomRenderedAdListenerProxy(binder);
    }

    @Override // com.google.android.gms.internal.ads.BaseStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Only transaction code 1 is handled; any other code returns false, reporting it as not
        // handled here.
        if (i != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        CustomRenderedAd ad;
        // A null binder in the request reaches the listener as a null ad.
        if (binder == null) {
            ad = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
            ad = queryLocalInterface instanceof CustomRenderedAd ? (CustomRenderedAd) queryLocalInterface : new CustomRenderedAdProxy(binder);
        }
        onCustomRenderedAdLoaded(ad);
        // The reply records no exception once the callback returns normally.
        parcel2.writeNoException();
        return true;
    }
}
