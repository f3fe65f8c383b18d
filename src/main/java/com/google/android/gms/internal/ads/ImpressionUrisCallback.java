/*
 * Relays a future's list result to an AdUrlListener. The result must be an ArrayList and is passed
 * as is to setImpressionUris; on failure, "Internal error: " plus the throwable's message goes to
 * setClickUrl. A RemoteException is only logged, and the owner argument is not stored.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.ArrayList;

import app.ads2.AdLog;
import app.ads2.AdUrlListener;
import com.google.common.util.concurrent.FutureCallback;

final class ImpressionUrisCallback implements FutureCallback {
    private final AdUrlListener listener;

    ImpressionUrisCallback(SignalGenerator owner, AdUrlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        ArrayList list = (ArrayList) result;
        try {
            this.listener.setImpressionUris(list);
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            this.listener.setClickUrl("Internal error: " + throwable.getMessage());
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }
}
