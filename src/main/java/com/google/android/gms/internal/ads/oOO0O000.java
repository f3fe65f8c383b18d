package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.ads2.AdLog;
import app.ads2.AdMetadataChangedListener;
import app.callback2.EventNotifier;

final class oOO0O000 extends EventNotifier
{
    private final AdMetadataChangedListener OooOO0;
    private final oOO0 OooOO0O;

    oOO0O000(final oOO0 rewardedAdWrapper, final AdMetadataChangedListener listener) {
        this.OooOO0O = rewardedAdWrapper;
        this.OooOO0 = listener;
    }
    
    @Override
    public final void notifyChanged() {
        // Skips the callback while the owner holds no ad. The field is read without the owner's
        // lock.
        if (this.OooOO0O.OooOOO0 == null) {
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
