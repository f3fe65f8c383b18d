/*
 * Error listener that passes each error code to a local delegate and then, when one is present, to
 * a remote callback.
 */
package app.ads2;

import android.os.RemoteException;

final class RemoteSignalForwarder implements ErrorCodeListener {
    private final ErrorCodeListener delegate;
    private final ServiceCallbackInterface remoteCallback;

    RemoteSignalForwarder(ErrorCodeListener delegate, ServiceCallbackInterface remoteCallback) {
        this.delegate = delegate;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public final void onErrorCode(int errorCode) {
        ErrorCodeListener delegate = this.delegate;
        ServiceCallbackInterface callback = this.remoteCallback;

        // The delegate is called first and unconditionally; a null callback only skips the remote
        // step.
        delegate.onErrorCode(errorCode);
        if (callback != null) {
            try {
                callback.onErrorReceived(errorCode);
            } catch (RemoteException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
    }
}
