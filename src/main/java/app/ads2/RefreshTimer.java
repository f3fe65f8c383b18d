package app.ads2;

import ads.search.AdServiceLocator;

/**
 * Tracks a refresh state and the time of its last change.
 */
final class RefreshTimer {
    private final Object lock = new Object();
    private volatile int state = ModeConstants.MODE_ONE;
    private volatile long lastTimestamp = 0;

    /**
     * Resets an expired pending state, then moves state 2 to state 3.
     */
    public final void flush() {
        final long now = AdServiceLocator.getClock().currentTimeMillis();
        // A pending state older than the refresh interval flag falls back to idle, judged against
        // the time read before taking the lock.
        synchronized(lock) {
            if (state == ModeConstants.MODE_THREE
                    && lastTimestamp
                            + GlobalServices.getStorage().get(AdFlags.refreshInterval)
                    <= now) {
                state = ModeConstants.MODE_ONE;
            }
        }
        final long stateChangedTime = AdServiceLocator.getClock().currentTimeMillis();
        // The lock is taken twice, so another thread may change the state between the expiry check
        // and this step.
        synchronized (lock){
            if (state == 2) {
                state = 3;
                if (state == ModeConstants.MODE_THREE) {
                    lastTimestamp = stateChangedTime;
                }
            }
        }
    }


}
