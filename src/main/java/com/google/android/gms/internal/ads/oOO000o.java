package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.ads2.AdLog;
import app.ads2.AdMetadataChangedListener;
import app.callback2.EventNotifier;

final class oOO000o extends EventNotifier
{
    private final oOO00 OooOO0O;
    private final AdMetadataChangedListener OooOO0;

    oOO000o(final oOO00 rewardedInterstitialWrapper, final AdMetadataChangedListener callback) {
        this.OooOO0O = rewardedInterstitialWrapper;
        this.OooOO0 = callback;
    }
    
    @Override
    public final void notifyChanged() {
        // Skips the callback while the owner holds no ad. The field is read without the owner's
        // lock.
        if (this.OooOO0O.OooOOOO == null) {
            return;
        }
        try {
            this.OooOO0.onMetadataChanged();
        }
        catch (RemoteException e) {
            // A RemoteException is logged and not rethrown, so a failing remote listener does not
            // break dispatch.
            AdLog.error("#007 Could not call remote method.", (Throwable)e);
        }
    }
}
