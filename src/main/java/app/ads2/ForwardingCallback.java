package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Expects the future to yield an AdWebView (anything else throws ClassCastException); failures are
 * silently ignored.
 */
final class ForwardingCallback implements FutureCallback {
    final private String name;
    final private EventListener2 listener;

    ForwardingCallback(JavascriptEngineHolder engine, String name, EventListener2 listener) {
        this.name = name;
        this.listener = listener;
    }

    @Override public final void onSuccess(Object value) {
        ((AdWebView) value).addListener(name, listener);
    }

    @Override public final void onFailure(Throwable thrown) {}
}
