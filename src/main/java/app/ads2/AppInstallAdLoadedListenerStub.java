/*
 * Receiving side of the app install ad loaded listener. Incoming binder transactions are decoded
 * into onAppInstallAdLoaded calls, which subclasses implement, and asInterface goes the other way,
 * giving callers a listener for a binder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class AppInstallAdLoadedListenerStub
        extends BaseStub
        implements AppInstallAdLoadedListener {
    public AppInstallAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    /**
     * Null gives null. A binder from the same process that already implements the interface is
     * returned as is, and any other binder is wrapped in a forwarding proxy.
     */
    public static AppInstallAdLoadedListener asInterface(IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        IInterface iInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        if ((iInterface instanceof AppInstallAdLoadedListener)) {
            return (AppInstallAdLoadedListener) iInterface;
        }
        return new AppInstallAdLoadedListenerProxy(paramIBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) {
        if (paramInt1 == 1) {
            IBinder localIBinder = paramParcel1.readStrongBinder();
            IUnifiedNativeAd localNativeAd;
            // A null binder in the parcel reaches the callback as a null ad.
            if (localIBinder == null) {
                localNativeAd = null;
            } else {
                IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                localNativeAd = localIInterface instanceof IUnifiedNativeAd ? (IUnifiedNativeAd) localIInterface : new NativeAppInstallAdProxy(localIBinder);
            }
            onAppInstallAdLoaded(localNativeAd);
            // The success marker is written only after the callback returns, so an exception from
            // the callback never yields a normal reply.
            paramParcel2.writeNoException();
            return true;
        }
        return false;
    }
}
