/*
 * Forwards a completed future's SignalParams to a remote listener, choosing the three-argument or
 * two-argument event by flag and generator version, and reports failures as an error message.
 * Listener RemoteExceptions are logged with an empty message and swallowed.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.ads2.AdFlags;
import app.ads2.AdLog;
import app.ads2.CallbackInterface;
import com.google.common.util.concurrent.FutureCallback;
import app.ads2.GlobalServices;
import app.ads2.SignalParams;

final class SignalParamsCallback implements FutureCallback {
    /**
     * Used only to read versionInfo.minor on each success.
     */
    private final SignalGenerator generator;
    private final CallbackInterface listener;

    SignalParamsCallback(SignalGenerator owner, CallbackInterface listener) {
        this.generator = owner;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast sits outside the try, so a non-SignalParams result throws ClassCastException
        // rather than being logged.
        SignalParams signalParams = (SignalParams) result;
        try {
            // The three-argument event is sent only when enabledFlag is on and versionInfo.minor (the client jar version) is
            // at least minVersionFlag; otherwise the two-argument event is sent.
            if (GlobalServices.getStorage().get(AdFlags.enabledFlag).booleanValue() && generator.versionInfo.minor >= GlobalServices.getStorage().get(AdFlags.minVersionFlag).intValue()) {
                // A null result still notifies the listener, with every argument null.
                if (signalParams == null) {
                    listener.onEventWithBundle(null, null, null);
                } else {
                    listener.onEventWithBundle(signalParams.params, signalParams.json, signalParams.extras);
                }
            } else {
                if (signalParams == null) {
                    listener.onNamedEvent(null, null);
                } else {
                    // Extras are dropped on this path.
                    listener.onNamedEvent(signalParams.params, signalParams.json);
                }
            }
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            // A null message yields "Internal error. null", since string concatenation renders
            // null as "null".
            this.listener.onEvent("Internal error. " + throwable.getMessage());
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }
}
