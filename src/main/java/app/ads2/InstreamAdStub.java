/*
 * Server-side binder stub that decodes incoming transactions for the instream ad interface and
 * hands them to abstract methods that subclasses implement. Each handled code writes a
 * no-exception status into the reply; the getter codes 3 and 7 also write a strong binder. Unknown
 * codes return false to mark the transaction as not handled here.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder stub for the instream ad interface.
 */
public abstract class InstreamAdStub extends BaseStub implements IAdManager {

    public InstreamAdStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                IInterface controller = this.getVideoController();
                // The status is written before the payload, because the caller reads the reply
                // header first and only then the binder.
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, controller);
                return true;
            case 4:
                this.destroy();
                reply.writeNoException();
                return true;
            case 5:
                // Arguments are read in the order the caller wrote them: the wrapper binder first,
                // then the callback binder.
                IObjectWrapper request =
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callBinder = data.readStrongBinder();
                AdCallbacks callback;
                // A null binder gives a null callback; a local implementation is used directly;
                // any other binder is wrapped in a proxy.
                if (callBinder == null) {
                    callback = null;
                } else {
                    IInterface iface = callBinder.queryLocalInterface(
                            "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
                    if (iface instanceof AdCallbacks) {
                        callback = (AdCallbacks) iface;
                    } else {
                        callback = new InstreamAdCallbackProxy(callBinder);
                    }
                }
                this.loadAd(request, callback);
                reply.writeNoException();
                return true;
            case 6:
                this.attachView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 7:
                IInterface creator = this.getAdapterCreator();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, creator);
                return true;
            default:
                return false;
        }
    }
}
