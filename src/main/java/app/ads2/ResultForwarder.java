/*
 * Future callback that marks the waterfall runner not ready and then passes the success result or
 * the failure to the wrapped callback.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

final class ResultForwarder implements FutureCallback<BaseAdapter> {
    private final WaterfallRunner runner;
    private final FutureCallback delegate;

    ResultForwarder(WaterfallRunner runner, FutureCallback futureCallback) {
        this.runner = runner;
        this.delegate = futureCallback;
    }

    @Override // app.ads2.FutureCallback
    public final void onSuccess(BaseAdapter result) {
        // The runner is updated before the delegate runs, on both the success and failure paths.
        this.runner.markNotReady();
        this.delegate.onSuccess(result);
    }

    @Override // app.ads2.FutureCallback
    public final void onFailure(Throwable th) {
        this.runner.markNotReady();
        this.delegate.onFailure(th);
    }
}
