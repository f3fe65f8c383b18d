package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.ads2.AdFlags;
import app.ads2.AdLog;
import app.ads2.CallbackInterface;
import com.google.common.util.concurrent.FutureCallback;
import app.ads2.GlobalServices;
import app.ads2.SignalParams;

final class oO00Oo0 implements FutureCallback {
    private final oO00O0o0 OooO0O0;
    private final CallbackInterface OooO00o;

    oO00Oo0(oO00O0o0 owner, CallbackInterface listener) {
        this.OooO0O0 = owner;
        this.OooO00o = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        SignalParams signalParams = (SignalParams) result;
        try {
            // The three-argument event is sent only when enabledFlag is on and OooOOO0.minor (the client jar version) is
            // at least minVersionFlag; otherwise the two-argument event is sent.
            if (GlobalServices.getStorage().get(AdFlags.enabledFlag).booleanValue() && OooO0O0.OooOOO0.minor >= GlobalServices.getStorage().get(AdFlags.minVersionFlag).intValue()) {
                // A null result still notifies the listener, with every argument null.
                if (signalParams == null) {
                    OooO00o.onEventWithBundle(null, null, null);
                } else {
                    OooO00o.onEventWithBundle(signalParams.params, signalParams.json, signalParams.extras);
                }
            } else {
                if (signalParams == null) {
                    OooO00o.onNamedEvent(null, null);
                } else {
                    OooO00o.onNamedEvent(signalParams.params, signalParams.json);
                }
            }
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            this.OooO00o.onEvent("Internal error. " + throwable.getMessage());
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }
}
