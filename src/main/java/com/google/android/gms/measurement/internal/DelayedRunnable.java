/*
 * Posts a runner built from this task to the app's main looper after a delay, through one lazily
 * created Handler shared by all instances. scheduledTime holds when the post was made and zero
 * when nothing is pending. schedule cancels before posting, so at most one post per task is
 * queued.
 */
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import analytics.internal.LooperHandler;
import app.common.client.Preconditions;

abstract class DelayedRunnable {
	private final ScionServices services;
	private final Runnable 		  runnable;
	private volatile long 		  scheduledTime;
	private static volatile Handler mainHandler;

	DelayedRunnable(ScionServices context) {
		Preconditions.checkNotNull(context);
		this.services = context;
		runnable = new DelayedTaskRunner(this, context);
	}

	// Clears the scheduled time of the given task.
	static void clearScheduledTime(DelayedRunnable task, long time) {
		task.scheduledTime = 0L;
	}

	private final Handler getHandler() {
		Handler handler;
		if (mainHandler != null) {
			return mainHandler;
		}
		// Double-checked locking on the volatile field, so only one Handler is created even when
		// threads race here.
		synchronized (DelayedRunnable.class) {
			if (mainHandler == null) {
				mainHandler = new LooperHandler(services.getContext().getMainLooper());
			}
			handler = mainHandler;
		}
		return handler;
	}

	final void cancel() {
		scheduledTime = 0;
		getHandler().removeCallbacks(runnable);
	}

	public abstract void run();

	public final void schedule(long millis) {
		cancel();
		// A negative delay leaves the task cancelled and isScheduled false.
		if (millis >= 0) {
			scheduledTime = services.getClock().currentTimeMillis();
			// Post (enqueue) the runnable in the main looper's message queue.
			if (!getHandler().postDelayed(runnable, millis)) {
				services.getLog().error().log("Failed to schedule delayed post. time", millis);
			}
		}
	}

	public final boolean isScheduled() {
		return scheduledTime != 0;
	}
}
