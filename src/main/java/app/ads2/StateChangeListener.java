/*
 * FutureCallback bound to an AdLoadQueue, doing all its work under that queue's monitor. Success
 * casts the result to AdHolder, notifies the listener, and may queue or process work depending on
 * state. It then sets state to TYPE_MAX and completes resultFuture. Failure leaves state as it
 * was.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

final class StateChangeListener implements FutureCallback {

    private final AdLoadQueue outer;

    StateChangeListener(AdLoadQueue queue) {
        outer = queue;
    }

    @Override
    public void onSuccess(Object result) {
        AdHolder h = (AdHolder) result;
        synchronized (outer) {
            outer.listener.onAdLoaded(h);
            if (outer.state != IntegerConstants.TYPE_MIN) {
                outer.requestQueue.enqueue(outer.current.getWorkQueue(), h);
            }
            // This is checked before state is overwritten below, so processQueue runs only if
            // state was already TYPE_MAX on entry.
            if (outer.state == IntegerConstants.TYPE_MAX) {
                outer.processQueue(outer.current);
            }
            outer.state = IntegerConstants.TYPE_MAX;
            outer.resultFuture.set(h);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        synchronized (outer) {
            outer.listener.onLoadFailed(t);
            outer.resultFuture.setException(t);
        }
    }
}
