package app.common.client;

import app.security.cert.CallbackResult;
import app.common.api.ResultHandler;

/**
 * Passes each result unchanged to the ResultHandler given at construction. The handler is not
 * null-checked.
 */
final class CallbackAdapter implements ClientCallbacks.ResultListener {
    private final ResultHandler delegate;

    CallbackAdapter(ResultHandler handler) {
        this.delegate = handler;
    }

    @Override
    public final void onResult(CallbackResult result) {
        this.delegate.handleResult(result);
    }
}
