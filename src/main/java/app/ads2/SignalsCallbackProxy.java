package app.ads2;

import android.os.IBinder;

public final class SignalsCallbackProxy extends RemoteInterfaceBase implements IAdLifecycleListener {

    /**
     * The descriptor must match the one the remote side checks.
     */
    SignalsCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }
}
