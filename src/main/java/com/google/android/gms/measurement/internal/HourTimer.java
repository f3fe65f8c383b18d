package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;
import com.google.android.gms.common.util.Clock;

/**
 * Tracks whether an hour has passed since it was last started.
 */
final class HourTimer {
	private final Clock clock;
	private long 		startTime;

	public HourTimer(Clock clock) {
		Preconditions.checkNotNull(clock);
		this.clock = clock;
	}

	/**
	 * Zero means "never started", so clearing makes hasElapsed report elapsed.
	 */
	public final void clear() {
		startTime = 0;
	}

	public final void start() {
		startTime = clock.currentTimeMillis();
	}

	public final boolean hasElapsed(long millis) {
		// A timer that was never started counts as elapsed.
		if (startTime == 0) {
			return true;
		}
		// The millis argument is ignored. The window is fixed at 3,600,000 ms, one hour.
		return clock.currentTimeMillis() - startTime >= 3600000;
	}
}
