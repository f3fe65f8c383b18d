/*
 * Runnable that reports a load failure with error code 1 to the owner's ad listener, read when run
 * executes rather than at construction.
 */
package app.ads2;

import android.os.RemoteException;

final class FailedToLoadNotifier implements Runnable {
    private final EmptyAdManager owner;

    FailedToLoadNotifier(EmptyAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        IAdCallbackListener adCallbackListener = this.owner.adListener;
        // With no listener set nothing happens; a RemoteException from the call is logged, not
        // rethrown.
        if (adCallbackListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adCallbackListener.onAdFailedToLoad(1);
            } catch (RemoteException remoteException) {
                AdLog.error("Could not notify onAdFailedToLoad event.", remoteException);
            }
        }
    }
}
