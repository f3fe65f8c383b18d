/*
 * Allows an action at most once per interval, timed with the locator's clock. tryAcquire records
 * the time only when it succeeds, and every method uses the same lock.
 */
package app.ads2;

import ads.search.AdServiceLocator;

public final class RateLimiter {

	private long lastRunTime;

	private final Object lock;

	private long intervalMillis;

	public RateLimiter(long value) {
		// Long.MIN_VALUE makes the first tryAcquire succeed for any non-negative interval.
		lastRunTime = Long.MIN_VALUE;
		lock = new Object();
		intervalMillis = value;
	}

	public final boolean tryAcquire() {
		synchronized (lock) {
			long currentTime = AdServiceLocator.getClock().currentTimeMillis();
			if (lastRunTime + intervalMillis > currentTime) {
				return false;
			}
			else {
				lastRunTime = currentTime;
				return true;
			}
		}
	}

	public final void setInterval(long value) {
		synchronized (lock) {
			intervalMillis = value;
		}
	}
}
