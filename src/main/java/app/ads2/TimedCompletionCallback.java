/*
 * Completes a request handle once an adapter initialization callback arrives, recording the
 * outcome and latency on the owning runner. Both paths hold the shared lock so the result record,
 * tracker update and handle value happen as one step.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class TimedCompletionCallback extends AdapterInitCallbackStub {
    private final RequestRunner owner;
    private final Object lock;
    private final String requestId;
    private final long startTimeMs;
    private final RequestHandle callback;

    TimedCompletionCallback(
            RequestRunner owner, Object lock, String requestId, long startTimeMs,
            RequestHandle callback) {
        super();
        this.owner = owner;
        this.lock = lock;
        this.requestId = requestId;
        this.startTimeMs = startTimeMs;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        synchronized (lock) {
            // Elapsed milliseconds since start, narrowed to int; for example a start of 1000 and a
            // clock of 1250 give 250.
            int latencyMs = ((int)
                    (AdServiceLocator.getClock().currentTimeMillis() - startTimeMs));
            owner.recordResult(requestId, true, "", latencyMs);
            owner.tracker.markCompleted(requestId);
            callback.set(Boolean.TRUE);
        }
    }

    @Override
    public final void onError(String errorMessage) {
        synchronized (lock) {
            int latencyMs = ((int) (AdServiceLocator.getClock().currentTimeMillis() - startTimeMs));
            owner.recordResult(requestId, false, errorMessage, latencyMs);
            // The tracker gets the fixed reason "error"; the actual message goes only to
            // recordResult.
            owner.tracker.markFailed(requestId, "error");
            callback.set(Boolean.FALSE);
        }
    }
}
