/*
 * Handles the completion of a future that produces an AdWebView. On success it sends the stored
 * key and parameter map to that view, and failures are ignored.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import java.util.Map;

final class PendingCallback implements FutureCallback {
    private final String key;
    private final Map params;

    PendingCallback(JavascriptEngineHolder engine, String key, Map params) {
        this.key = key;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast assumes the future yields an AdWebView. Any other type raises
        // ClassCastException here.
        AdWebView adView = (AdWebView) obj;
        adView.sendMap(key, params);
    }

    @Override
    public final void onFailure(Throwable t) { }
}
