/*
 * Looks up the device's advertising ID info through Play services for a given Context as a
 * Runnable task. It completes the supplied RequestHandle either with the result or with the
 * exception that stopped the lookup.
 */
package app.ads2;

import android.content.Context;

import java.io.IOException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

final class AdvertisingIdFetcher implements Runnable {
    private final Context context;
    private final RequestHandle callback;

    AdvertisingIdFetcher(SignalsSource signalsSource,
                         Context ctx,
                         RequestHandle cb) {
        this.context = ctx;
        this.callback = cb;
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw (GooglePlayServicesNotAvailableException) null;
            }
            // getAdvertisingIdInfo blocks on a Play services connection and throws
            // IllegalStateException on the main thread, so this runnable is meant for a background
            // executor; that exception is caught below with the others.
            AdvertisingIdClient.Info result =
                    AdvertisingIdClient.getAdvertisingIdInfo(context);
            callback.set(result);
        } catch (IOException | IllegalStateException
                | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            // Completing the handle on failure means callers waiting on it get the cause rather
            // than no result.
            callback.setException(e);
            AdLog.debug("Exception while getting advertising Id info", e);
        }
    }
}
