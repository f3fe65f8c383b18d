/*
 * Forwards app events, each a name and a value string, to a replaceable receiver. The getter,
 * setter and onResult share the instance monitor, so a delegate swap cannot interleave with a
 * delivery.
 */
package app.ads2;

import android.os.RemoteException;

import app.core.ResultCallback;

public final class AppEventRelay implements ResultCallback {
    private AppEventReceiver delegate;

    public final synchronized AppEventReceiver getDelegate() {
        return this.delegate;
    }

    public final synchronized void setDelegate(AppEventReceiver delegate) {
        this.delegate = delegate;
    }

    @Override // app.core.ResultCallback
    public final synchronized void onResult(String str, String str2) {
        // With no receiver set, the event is dropped. A RemoteException from delivery is logged,
        // not rethrown.
        AppEventReceiver delegate = this.delegate;
        if (delegate != null) {
            try {
                // onAppEvent does not declare RemoteException; this keeps the catch below legal
                if (false) {
                    throw (RemoteException) null;
                }
                delegate.onAppEvent(str, str2);
            } catch (RemoteException e) {
                AdLog.warn("Remote Exception at onAppEvent.", e);
            }
        }
    }
}
