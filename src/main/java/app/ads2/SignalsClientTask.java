package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;

import ads.search.AdServiceLocator;

public final class SignalsClientTask extends SignalsClientTaskBase {
    public SignalsClientTask(Context context) {
        this.gmsClient = new AdRequestClient(
                context, AdServiceLocator.getErrorReporter().getLooper(), this, this);
    }

    /**
     * Only the first call connects and stores the request. Later calls return the same future.
     */
    public final ListenableFuture<InputStream> fetchSignals(AdResponseParcel ad) {
        synchronized (this.lock) {
            if (this.started) {
                return this.resultFuture;
            }
            this.started = true;
            this.request = ad;
            this.gmsClient.connect();
            // onResultReady runs on the main executor once the future completes.
            this.resultFuture.addListener(this::onResultReady, ThreadPools.mainExecutor);
            return this.resultFuture;
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // Repeated connection callbacks are ignored, so the service is asked for signals only
            // once.
            if (this.connected) {
                return;
            }
            this.connected = true;
            try {
                gmsClient.getService().requestSignals(request, new ParcelCallbackStub(this));
            } catch (RemoteException | IllegalArgumentException ex) {
                resultFuture.setException(new SizedBuffer(IntConstantsFive.INTERNAL_ERROR));
            } catch (Throwable err) {
                AdServiceLocator.getClock().logError(err, "RemoteSignalsClientTask.onConnected");
                resultFuture.setException(new SizedBuffer(IntConstantsFive.INTERNAL_ERROR));
            }
        }
    }
}
