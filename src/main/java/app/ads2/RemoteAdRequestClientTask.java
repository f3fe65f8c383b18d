/*
 * Fetches an ad response as an InputStream future from a remote service, using the connection
 * client, request, flags and future held by the ConnectionClient base and guarded by its lock.
 * fetchAdRequest stores the request, starts connecting and returns the shared future, and repeated
 * calls return that same future without reconnecting. onConnected sends the request at most once,
 * with a ParcelCallbackStub for the reply. A failed connection or any error while sending fails
 * the future with SizedBuffer(IntConstantsFive.ONE).
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;

import ads.search.AdServiceLocator;

import com.google.android.gms.common.ConnectionResult;

public final class RemoteAdRequestClientTask extends ConnectionClient {

    public RemoteAdRequestClientTask(Context context) {
        this.adRequestClient = new AdRequestClient(context, AdServiceLocator.getErrorReporter().getLooper(), this, this);
    }

    public final ListenableFuture<InputStream> fetchAdRequest(AdResponseParcel adResponseParcel) {
        synchronized (this.lock) {
            if (this.fetchRequested) {
                return this.requestHandle;
            }
            this.fetchRequested = true;
            this.request = adResponseParcel;
            this.adRequestClient.checkAvailabilityAndConnect();
            // onRequestDone runs on the main executor once the future completes, whether it
            // succeeded or failed.
            this.requestHandle.addListener(this::onRequestDone, ThreadPools.mainExecutor);
            return this.requestHandle;
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // connecting stops a repeated onConnected from sending the request a second time.
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            try {
                this.adRequestClient.getAdRequestService().requestAd(this.request, new ParcelCallbackStub(this));
            } catch (IllegalArgumentException | RemoteException e) {
                this.requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
            } catch (Throwable e) {
                AdServiceLocator.getAdsInitializer().logError(e, "RemoteAdRequestClientTask.onConnected");
                this.requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AdLog.warn("Cannot connect to remote service, fallback to local instance.");
        this.requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
    }
}
