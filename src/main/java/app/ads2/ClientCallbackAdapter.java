/*
 * Relays the result of an asynchronous asset load to a remote listener: on success the result is
 * cast to a file descriptor for onAssetReady, and on failure the error is wrapped for onAssetData.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

final class ClientCallbackAdapter implements FutureCallback {
    private final IAdAssetListener client;

    ClientCallbackAdapter(ViewObserverHolder view, IAdAssetListener client) {
        this.client = client;
    }

    @Override
    public final void onSuccess(Object content) {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) content;
        // A RemoteException means the client cannot be reached, so it is only logged and not
        // rethrown.
        try {
            client.onAssetReady(descriptor);
        } catch (RemoteException e) {
            AdsLogger.verbose("Service can't call client", e);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        try {
            client.onAssetData(ParcelableError.fromThrowable(error));
        } catch (RemoteException e) {
            AdsLogger.verbose("Service can't call client", e);
        }
    }
}
