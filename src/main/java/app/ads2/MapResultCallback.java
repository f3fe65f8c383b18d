/*
 * Feeds a future's result into a web view client: on success the result is cast to a Map and
 * handed to traverse with the list and key stored at construction.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

import java.util.List;
import java.util.Map;

final class MapResultCallback implements FutureCallback {
    private final AdWebViewClient handler;
    private final List items;
    private final String key;

    MapResultCallback(AdWebViewClient layoutTraverser, List list, String key) {
        this.handler = layoutTraverser;
        this.items = list;
        this.key = key;
    }

    @Override // com.google.common.util.concurrent.FutureCallback
    public final void onSuccess(Object obj) {
        this.handler.traverse((Map) obj, this.items, this.key);
    }

    /**
     * A failure is dropped, so traverse never runs and no error reaches the handler.
     */
    @Override // com.google.common.util.concurrent.FutureCallback
    public final void onFailure(Throwable error) {
    }
}
