// Stand-in for the ad SDK's in-process ad request service, which
// StreamLoader falls back to when Play services' service can't be reached: it sends the request
// to the ad server over HTTP and hands back the answer. An answer without an ad is no fill; a
// server that can't be reached is a network error.
package app.ads2;

import com.google.android.gms.common.util.IOUtils;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ValueProvider2Result {
    /**
     * The request's adUnitId is the URL of the ad request, as StreamLoader reads it.
     */
    public ListenableFuture<InputStream> handleRequest(AdResponseParcel request, int callingUid) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.adUnitId).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return Futures.immediateFailedFuture(new AdsException(IntConstantsFive.FOUR, "No ad from the ad server."));
                }
                return Futures.immediateFuture(new ByteArrayInputStream(IOUtils.readInputStreamFully(connection.getInputStream())));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return Futures.immediateFailedFuture(new AdsException(IntConstantsFive.THREE, e.getMessage()));
        }
    }

    /**
     * This service keeps no pool of cached answers, so there is nothing to remove.
     */
    public ListenableFuture<InputStream> removeUrl(String poolKey) {
        return Futures.immediateFuture(new ByteArrayInputStream(new byte[0]));
    }
}
