package com.google.android.gms.measurement.internal;

import android.os.Handler;
import analytics.internal.LooperHandler;
import app.common.client.Preconditions;

abstract class Oooo000_2 {
	private final oO000Oo0 OooO00o;
	private final Runnable 		  OooO0O0;
	private volatile long 		  OooO0OO;
	private static volatile Handler OooO0Oo;

	Oooo000_2(oO000Oo0 context) {
		Preconditions.checkNotNull(context);
		this.OooO00o = context;
		OooO0O0 = new OooOo_2(this, context);
	}

	// Clears the scheduled time of the given task.
	static void OooO00o(Oooo000_2 task, long time) {
		// The time argument is unused, and any posted callback stays queued.
		task.OooO0OO = 0L;
	}

	/**
	 * Double-checked lazy creation; the volatile field lets other threads see a fully built
	 * handler. All instances share one main-looper handler.
	 */
	private final Handler OooO0o() {
		Handler handler;
		if (OooO0Oo != null) {
			return OooO0Oo;
		}
		synchronized (Oooo000_2.class) {
			if (OooO0Oo == null) {
				OooO0Oo = new LooperHandler(OooO00o.OooO0o().getMainLooper());
			}
			handler = OooO0Oo;
		}
		return handler;
	}

	final void OooO0O0() {
		OooO0OO = 0;
		OooO0o().removeCallbacks(OooO0O0);
	}

	public abstract void OooO0OO();

	public final void OooO0Oo(long millis) {
		// Cancels any pending post first, so at most one post per task is queued. A negative delay
		// only cancels.
		OooO0O0();
		if (millis >= 0) {
			OooO0OO = OooO00o.OooO0OO().currentTimeMillis();
			// Post (enqueue) the runnable in the main looper's message queue.
			if (!OooO0o().postDelayed(OooO0O0, millis)) {
				OooO00o.OooO0O0().OooOOo().OooO0O0("Failed to schedule delayed post. time", millis);
			}
		}
	}

	public final boolean OooO0o0() {
		// A nonzero scheduled time means a post is pending.
		return OooO0OO != 0;
	}
}
