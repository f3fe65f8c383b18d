/*
 * Relays metadata-change events to the app's listener only while the owning RewardedVideoAdShim
 * holds a loaded ad. A RemoteException from the listener is logged instead of escaping to the
 * caller. Destroying the shim clears this notifier from the dispatcher, so it stops receiving
 * events.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.ads2.AdLog;
import app.ads2.AdMetadataChangedListener;
import app.callback2.EventNotifier;

final class RewardedVideoMetadataNotifier extends EventNotifier
{
    private final AdMetadataChangedListener listener;
    private final RewardedVideoAdShim owner;

    RewardedVideoMetadataNotifier(final RewardedVideoAdShim rewardedAdWrapper, final AdMetadataChangedListener listener) {
        this.owner = rewardedAdWrapper;
        this.listener = listener;
    }
    
    @Override
    public final void notifyChanged() {
        // The field is read on each event without the owner's lock, so each event sees whichever
        // ad is held at that moment.
        if (this.owner.loadedAd == null) {
            return;
        }
        try {
            this.listener.onMetadataChanged();
        }
        catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", (Throwable)e);
        }
    }
}
