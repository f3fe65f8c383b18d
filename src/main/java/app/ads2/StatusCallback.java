/*
 * Future callback that records the outcome in the wrapper's shared completionCounter: 1 after
 * success, -1 after failure; the result value and the Throwable are ignored.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

final class StatusCallback implements FutureCallback {
    private final FutureWrapper future;

    @Override
    public final void onFailure(Throwable th) {
        this.future.completionCounter.set(-1);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.future.completionCounter.set(1);
    }

    StatusCallback(FutureWrapper futureWrapper) {
        this.future = futureWrapper;
    }
}
