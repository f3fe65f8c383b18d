/*
 * Writes the stored request id into each Bundle it is given, under the key "request_id".
 */
package app.ads2;

import android.os.Bundle;

public final class RequestIdBundleWriter implements BundleWriter {
    private String requestId;

    public RequestIdBundleWriter(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void write(Object data) {
        ((Bundle) data).putString("request_id", this.requestId);
    }
}
