/*
 * Runnable that completes the given RequestHandle with a token read from the ads initializer's
 * state tracker at run time.
 */
package app.ads2;

import android.text.TextUtils;

import ads.search.AdServiceLocator;

final class TokenFetchTask implements Runnable {
    private final RequestRunner tokenSource;
    private final RequestHandle callback;

    TokenFetchTask(RequestRunner tokenSource, RequestHandle callback) {
        this.tokenSource = tokenSource;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestHandle requestHandle = this.callback;
        String myApplicationInfo = AdServiceLocator.getAdsInitializer().getStateTracker().getToken();
        // TextUtils.isEmpty treats null and "" alike, so both fail the handle with a bare
        // Exception rather than setting an empty token.
        if (!TextUtils.isEmpty(myApplicationInfo)) {
            requestHandle.set(myApplicationInfo);
        } else {
            requestHandle.setException(new Exception());
        }
    }
}
