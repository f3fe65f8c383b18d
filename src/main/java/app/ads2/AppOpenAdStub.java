/*
 * Binder stub base for the app-open ad interface, answering two transaction codes. Code 2 returns
 * the config as a strong interface in the reply. Code 3 reads a presentation-callback binder,
 * turns it into a CallbackInterface2 and passes it to registerCallback. Any other code returns
 * false.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AppOpenAdStub extends BaseStub implements IConfigService {
    public AppOpenAdStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
    }

    @Override // com.google.android.gms.internal.ads.BaseStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        CallbackInterface2 appOpenPresentationStub;
        if (i == 2) {
            AdManagerInterface config = getConfig();
            parcel2.writeNoException();
            ParcelUtils.writeStrongInterface(parcel2, config);
        } else {
            if (i != 3) {
                return false;
            }
            IBinder readStrongBinder = parcel.readStrongBinder();
            // A null binder registers a null callback.
            if (readStrongBinder == null) {
                appOpenPresentationStub = null;
            } else {
                // If the binder lives in this process and queryLocalInterface yields a
                // CallbackInterface2, that object is used directly. Otherwise the binder is
                // wrapped in an AppOpenPresentationStub proxy.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
                if (queryLocalInterface instanceof CallbackInterface2) {
                    appOpenPresentationStub = (CallbackInterface2) queryLocalInterface;
                } else {
                    appOpenPresentationStub = new AppOpenPresentationStub(readStrongBinder);
                }
            }
            registerCallback(appOpenPresentationStub);
            parcel2.writeNoException();
        }
        return true;
    }
}
