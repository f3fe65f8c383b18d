/*
 * Turns a boolean web view load result into completion of a RequestHandle.
 */
package app.ads2;

final class WebViewLoadCallback implements BooleanCallback3 {
    private final RequestHandle callback;

    WebViewLoadCallback(RequestHandle requestHandle) {
        this.callback = requestHandle;
    }

    @Override
    public final void onResult(boolean status) {
        // Success completes the handle with null; failure sets an exception saying the ad web view
        // failed to load.
        if (status) {
            this.callback.set(null);
        } else {
            this.callback.setException(new Exception("Ad Web View failed to load."));
        }
    }
}
