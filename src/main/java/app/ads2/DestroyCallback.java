/*
 * Future callback that calls destroy on the AdWebView a future succeeds with and ignores failures.
 * The constructor argument is not kept.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

final class DestroyCallback implements FutureCallback {

    DestroyCallback(JavascriptEngineHolder javascriptEngineHolder) {
    }

    @Override
    public final void onSuccess(Object obj) {
        ((AdWebView) obj).destroy();
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
