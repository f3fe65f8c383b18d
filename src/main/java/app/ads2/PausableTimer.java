/*
 * Runs a scheduled task that pauses while the activity tracker reports false and resumes with its
 * leftover time when it reports true. The constructor registers the timer as a listener with the
 * shared activity tracker. scheduleAfter records the task and its due time. pause cancels a
 * pending future and saves the remaining delay, and resume reschedules the saved task for that
 * delay. pause, resume and scheduleAfter are synchronized on the timer.
 */
package app.ads2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ads.search.AdServiceLocator;
import com.google.android.gms.common.util.Clock;

public final class PausableTimer implements BooleanCallback {
    private final ScheduledExecutorService executor;
    private final Clock clock;
    private ScheduledFuture<?> timerFuture;
    private long scheduledTime = -1;
    private long remainingDelay = -1;
    private Runnable task = null;
    private boolean paused = false;

    public PausableTimer(ScheduledExecutorService executor, Clock clock) {
        this.executor = executor;
        this.clock = clock;
        AdServiceLocator.getActivityTracker().addListener(this);
    }

    private final synchronized void pause() {
        // Repeated pause signals are ignored until a resume clears the flag.
        if (!this.paused) {
            ScheduledFuture<?> future = this.timerFuture;
            if (future != null && !future.isDone()) {
                this.timerFuture.cancel(true);
                // Remaining delay is the due time minus now. For example, a 5000 ms task scheduled
                // at 1000 ms is due at 6000; paused at 4000 ms, it leaves 2000 ms.
                this.remainingDelay = this.scheduledTime - this.clock.currentTimeMillis();
            } else {
                // -1 means nothing to resume: there was no timer, or it had already finished or
                // been cancelled.
                this.remainingDelay = -1L;
            }
            this.paused = true;
        }
    }

    private final synchronized void resume() {
        if (this.paused) {
            long delay = this.remainingDelay;
            // Only a positive saved delay whose future was cancelled is rescheduled; zero or
            // negative delays are not rescheduled.
            if (delay > 0) {
                ScheduledFuture<?> future = this.timerFuture;
                if (future != null && future.isCancelled()) {
                    this.timerFuture = this.executor.schedule(this.task, this.remainingDelay, TimeUnit.MILLISECONDS);
                }
            }
            this.paused = false;
        }
    }

    @Override // app.ads2.BooleanCallback
    public final void onResult(boolean z) {
        if (z) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * The int delay in milliseconds is widened to long and added to the current time to give the
     * due time that pause measures against.
     */
    public final synchronized void scheduleAfter(int i, Runnable runnable) {
        this.task = runnable;
        long now = this.clock.currentTimeMillis();
        long delay = i;
        this.scheduledTime = now + delay;
        this.timerFuture = this.executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }
}
