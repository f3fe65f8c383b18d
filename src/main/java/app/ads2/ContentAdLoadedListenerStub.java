/*
 * Receiving side of the content ad loaded listener. Transaction code 1 is unpacked into an
 * onContentAdLoaded call for subclasses, while asInterface turns a binder back into a listener
 * usable by callers.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class ContentAdLoadedListenerStub
        extends BaseStub
        implements ContentAdLoadedListener {
    public ContentAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    /**
     * Returns null for a null binder, the local object when the binder lives in this process and
     * implements the interface, and otherwise a proxy over the binder.
     */
    public static ContentAdLoadedListener asInterface(
            IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        IInterface iInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if ((iInterface instanceof ContentAdLoadedListener)) {
            return (ContentAdLoadedListener) iInterface;
        }
        return new ContentAdLoadedListenerProxy(paramIBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) {
        if (paramInt1 == 1) {
            IBinder localIBinder = paramParcel1.readStrongBinder();
            NativeContentAd localNativeContentAd;
            // An absent binder is delivered as a null ad; otherwise a local NativeContentAd is
            // used directly or a proxy is built.
            if (localIBinder == null) {
                localNativeContentAd = null;
            } else {
                IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                localNativeContentAd = localIInterface instanceof NativeContentAd ? (NativeContentAd) localIInterface : new NativeContentAdProxy(localIBinder);
            }
            onContentAdLoaded(localNativeContentAd);
            // Written after the callback so the reply signals success only when onContentAdLoaded
            // finished without throwing.
            paramParcel2.writeNoException();
            return true;
        }
        return false;
    }
}
