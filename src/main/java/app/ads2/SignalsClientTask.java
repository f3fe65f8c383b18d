/*
 * Fetches signals from a remote ad request service through an AdRequestClient. fetchSignals stores
 * the request, starts the connection once and returns the shared future, and any later call gets
 * that same future. When the client connects, onConnected sends the stored request with a callback
 * stub, and a failure completes the future with an exception. The lock, flags, request and future
 * come from ConnectionClient and are read and written under lock.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;

import ads.search.AdServiceLocator;

public final class SignalsClientTask extends ConnectionClient {
    public SignalsClientTask(Context context) {
        // This instance is passed for both of AdRequestClient's callback parameters, and the
        // client runs on the looper taken from the error reporter.
        this.adRequestClient = new AdRequestClient(
                context, AdServiceLocator.getErrorReporter().getLooper(), this, this);
    }

    public final ListenableFuture<InputStream> fetchSignals(AdResponseParcel ad) {
        synchronized (this.lock) {
            // Only the first call starts a fetch, and repeat calls return the future already in
            // flight.
            if (this.fetchRequested) {
                return this.requestHandle;
            }
            this.fetchRequested = true;
            // The request is stored before connecting, so onConnected can read it once the
            // connection is up.
            this.request = ad;
            this.adRequestClient.checkAvailabilityAndConnect();
            // onRequestDone runs on the main executor once the future completes.
            this.requestHandle.addListener(this::onRequestDone, ThreadPools.mainExecutor);
            return this.requestHandle;
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // A repeated onConnected call sends nothing, so at most one requestSignals call is
            // made per instance.
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            try {
                adRequestClient.getAdRequestService().requestSignals(request, new ParcelCallbackStub(this));
            } catch (RemoteException | IllegalArgumentException ex) {
                // A remote or argument failure completes the future with
                // SizedBuffer(IntConstantsFive.ONE) without logging. Any other Throwable is logged
                // first and then completes it the same way.
                requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
            } catch (Throwable err) {
                AdServiceLocator.getAdsInitializer().logError(err, "RemoteSignalsClientTask.onConnected");
                requestHandle.setException(new SizedBuffer(IntConstantsFive.ONE));
            }
        }
    }
}
