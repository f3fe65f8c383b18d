/*
 * Keeps at most one pending refresh on a scheduled executor; when it fires, registered listeners
 * are notified through WeakRefreshRunnable. The absolute fire time is kept in scheduledAt, so a
 * later request can only bring the refresh forward. Pausing cancels the task and saves the delay
 * still left, so resume can reschedule it. The mutating methods are synchronized on this instance,
 * so scheduledAt, remainingMillis, paused and pendingRefresh change together.
 */
package app.ads2;

import java.util.Collections;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.util.Clock;

/**
 * Schedules delayed refreshes for registered {@link UpdateCallback}s and lets the
 * pending refresh be paused and resumed.
 */
public final class DelayedRefresh extends ListenerRegistry<UpdateCallback> {
    private final Clock clock;
    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> pendingRefresh;
    /**
     * -1 stands for no fire time and no saved delay.
     */
    private long scheduledAt = -1;
    private long remainingMillis = -1;
    private boolean paused = false;

    public DelayedRefresh(ScheduledExecutorService scheduledExecutorService, Clock clock) {
        super(Collections.emptySet());
        this.scheduler = scheduledExecutorService;
        this.clock = clock;
    }

    /** Notifies all registered listeners. */
    final void notifyRefresh() {
        notifyListeners(UpdateCallback::onUpdate);
    }

    private final synchronized void scheduleRefresh(long delayMillis) {
        Future<?> future = pendingRefresh;
        // The earlier task is cancelled first, so this object never leaves two refreshes pending.
        if (future != null && !future.isDone()) {
            pendingRefresh.cancel(true);
        }
        this.scheduledAt = clock.currentTimeMillis() + delayMillis;
        this.pendingRefresh =
                scheduler.schedule(new WeakRefreshRunnable(this), delayMillis, TimeUnit.MILLISECONDS);
    }

    public final synchronized void start() {
        this.paused = false;
        // Fires at once (delay 0) and clears any pause.
        scheduleRefresh(0);
    }

    public final synchronized void requestRefreshWithin(int seconds) {
        if (seconds <= 0) {
            return;
        }
        long delayMillis = TimeUnit.SECONDS.toMillis(seconds);

        if (this.paused) {
            // Only shortens an existing remaining delay; a non-positive one is kept.
            long remainingMs = this.remainingMillis;
            // Example: paused with 10000 ms left, a request for 5 s saves 5000. If nothing was
            // saved (-1), it stays -1, so onResume schedules nothing.
            if (remainingMs > 0 && delayMillis < remainingMs) {
                remainingMs = delayMillis;
            }
            this.remainingMillis = remainingMs;
            return;
        }

        long now = clock.currentTimeMillis();
        // Reschedules when the old fire time has passed or the new delay is sooner. Example: with
        // scheduledAt at now+60000, a 30 s request reschedules for now+30000, while a 90 s request
        // is ignored. The initial -1 always counts as passed.
        if (now > scheduledAt || scheduledAt - clock.currentTimeMillis() > delayMillis) {
            scheduleRefresh(delayMillis);
        }
    }

    /**
     * Cancels the pending refresh and remembers how much of its delay was left.
     */
    public final synchronized void onPause() {
        if (this.paused) {
            return;
        }
        if (this.pendingRefresh == null || this.pendingRefresh.isCancelled()) {
            this.remainingMillis = -1;
        } else {
            this.pendingRefresh.cancel(true);
            // This can be zero or negative if the fire time has already gone by; onResume then
            // does not reschedule.
            long remaining = scheduledAt - clock.currentTimeMillis();
            this.remainingMillis = remaining;
        }
        this.paused = true;
    }

    public final synchronized void onResume() {
        if (!this.paused) {
            return;
        }

        // Reschedules only when some delay was left and onPause's cancel took effect.
        if (this.remainingMillis > 0 && this.pendingRefresh.isCancelled()) {
            scheduleRefresh(this.remainingMillis);
        }
        this.paused = false;
    }
}
