package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.ArrayList;

import app.ads2.AdLog;
import app.ads2.AdUrlListener;
import com.google.common.util.concurrent.FutureCallback;

final class oO00o00 implements FutureCallback {
    private final AdUrlListener OooO00o;

    oO00o00(oO00O0o0 owner, AdUrlListener listener) {
        this.OooO00o = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be an ArrayList; any other type fails here with ClassCastException.
        ArrayList list = (ArrayList) result;
        try {
            this.OooO00o.setImpressionUris(list);
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            // A throwable without a message yields "Internal error: null".
            this.OooO00o.setClickUrl("Internal error: " + throwable.getMessage());
        } catch (RemoteException ex) {
            AdLog.error("", ex);
        }
    }
}
