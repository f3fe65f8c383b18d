/*
 * Blocks the calling thread while condition.shouldCancel() stays true, polling every 200 ms. If it
 * is still true once timeoutMillis has elapsed, onTimeout is called. Once shouldCancel returns
 * false, the wait ends without a callback.
 */
package app.timer;

public class TimeoutWaiter {

    private long timeoutMillis;
    private WaitCallback condition;
    private boolean running = false;
    private long pollIntervalMillis = 200L;

    public TimeoutWaiter(final long timeoutMillis, final WaitCallback callback) {
        // A negative timeout becomes 0. The loop is then skipped, and onTimeout fires at once if
        // shouldCancel is true.
        this.timeoutMillis = Math.max(timeoutMillis, 0);
        this.condition = callback;
    }

    public void waitAndCheck() {
        // A second call made while a wait is in progress returns at once without waiting.
        if (running)
            return;
        running = true;
        final long start = System.currentTimeMillis();
        // For example, with a 1000 ms timeout the condition is checked about every 200 ms, giving
        // up to about five sleeps. The real wait can overrun the timeout by up to one interval.
        while (System.currentTimeMillis() - start < timeoutMillis && running && condition.shouldCancel()) {
            try {
                Thread.sleep(pollIntervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (running && System.currentTimeMillis() - start >= timeoutMillis && condition.shouldCancel())
            condition.onTimeout();
        running = false;
    }

    /**
     * This calls onTimeout early, and only during a wait while shouldCancel is true. running is
     * left unchanged, so the waiting loop keeps polling.
     */
    public void cancelIfPending() {
        if (running && condition.shouldCancel())
            condition.onTimeout();
    }

    public interface WaitCallback {

        boolean shouldCancel();

        void onTimeout();
    }
}
