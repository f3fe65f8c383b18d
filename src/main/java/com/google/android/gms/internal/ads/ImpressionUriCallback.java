/*
 * Relays a single Uri from a future to an AdUrlListener. On success the Uri is wrapped in a
 * one-element list for setImpressionUris; on failure the throwable's message goes to setClickUrl
 * with an "Internal error: " prefix. A RemoteException from either call is logged, not rethrown,
 * and the owner argument is not stored.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.RemoteException;

import java.util.Collections;

import app.ads2.AdLog;
import app.ads2.AdUrlListener;
import com.google.common.util.concurrent.FutureCallback;

final class ImpressionUriCallback implements FutureCallback {
    private final AdUrlListener listener;

    ImpressionUriCallback(SignalGenerator owner, AdUrlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        Uri uri = (Uri) result;
        try {
            this.listener.setImpressionUris(Collections.singletonList(uri));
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
