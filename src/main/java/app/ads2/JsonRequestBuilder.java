/*
 * Builds a request payload from a request id and a signals JSON string, shaped as request with
 * base_url and parsed signals, response with empty headers and the id as body, and an empty flags
 * object. It returns the payload as an immediately completed future.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonRequestBuilder implements Interceptor {

    private final AdResponseFetcher keyFactory;
    private final StringPair2 requestData;


    JsonRequestBuilder(
            final AdResponseFetcher adKeyFactory,
            final StringPair2 requestData) {
        this.keyFactory = adKeyFactory;
        this.requestData = requestData;

    }

    @Override
    public final ListenableFuture intercept(Object o) throws JSONException {
        // Input that is not a String throws ClassCastException, and the address is not written
        // into the payload.
        final String address = (String) o;
        final StringPair2 pair = this.requestData;
        final String requestId = pair.first;
        final String signalV2 = pair.second;
        final JSONObject payload1 = new JSONObject();
        final JSONObject innerPayload = new JSONObject();
        final JSONObject payload3 = new JSONObject();
        final JSONObject payload4 = new JSONObject();
        // The request id travels as the body of the response section, next to an empty header map.
        payload4.put("headers", new JSONObject());
        payload4.put("body", requestId);
        innerPayload.put("base_url", "");
        // Signals text that is not a valid JSON object throws JSONException, which is thrown to
        // the caller instead of being placed in the future.
        innerPayload.put("signals", new JSONObject(signalV2));
        payload1.put("request", innerPayload);
        payload1.put("response", payload4);
        payload1.put("flags", payload3);
        return Futures.immediateFuture(payload1);
    }
}
