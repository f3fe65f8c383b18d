/*
 * Reports load failure code 1 to the owner's IAdCallbackListener when one is set. If the remote
 * call fails with RemoteException, it logs a warning instead of throwing.
 */
package app.ads2;

import android.os.RemoteException;

final class FailedLoadNotifier implements Runnable {
    private final PlayServicesErrorCallback playServicesErrorCallback;

    FailedLoadNotifier(PlayServicesErrorCallback errorCallback) {
        this.playServicesErrorCallback = errorCallback;
    }

    @Override
    public final void run() {
        // With no listener attached, the notification is dropped silently.
        if (this.playServicesErrorCallback.owner.listener != null) {
            try {
                // Keeps the RemoteException catch below valid for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                IAdCallbackListener callbackListener = this.playServicesErrorCallback.owner.listener;
                callbackListener.onAdFailedToLoad(1);
            } catch (RemoteException e) {
                AdLog.warn("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
