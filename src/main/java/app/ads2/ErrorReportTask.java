/*
 * Runnable that reports a failure to the stored FutureCallback each time it runs, passing a fresh
 * AdsException built from IntConstantsFive.ONE.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

final class ErrorReportTask implements Runnable {
    private final FutureCallback callback;

    ErrorReportTask(FutureCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Report the failure to the callback
        callback.onFailure(new AdsException(IntConstantsFive.ONE));
    }
}
