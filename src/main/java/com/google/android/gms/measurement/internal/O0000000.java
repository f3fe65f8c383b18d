package com.google.android.gms.measurement.internal;

import app.common.client.Preconditions;
import com.google.android.gms.common.util.Clock;

/**
 * Tracks whether an hour has passed since it was last started.
 */
final class O0000000 {
	private final Clock OooO00o;
	private long 		OooO0O0;

	public O0000000(Clock clock) {
		Preconditions.checkNotNull(clock);
		this.OooO00o = clock;
	}

	/**
	 * Zero means "never started", so clearing makes OooO0OO report elapsed.
	 */
	public final void OooO00o() {
		OooO0O0 = 0;
	}

	public final void OooO0O0() {
		OooO0O0 = OooO00o.currentTimeMillis();
	}

	public final boolean OooO0OO(long millis) {
		// A timer that was never started counts as elapsed.
		if (OooO0O0 == 0) {
			return true;
		}
		// The millis argument is ignored. The window is fixed at 3,600,000 ms, one hour.
		return OooO00o.currentTimeMillis() - OooO0O0 >= 3600000;
	}
}
