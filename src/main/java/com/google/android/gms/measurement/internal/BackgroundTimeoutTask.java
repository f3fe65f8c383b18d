package com.google.android.gms.measurement.internal;

final class BackgroundTimeoutTask implements Runnable {
    final BackgroundTimer backgroundTimer;
    final long eventTime;
    final long appTime;

    /**
     * The second argument is the clock reading at scheduling; the third is the caller's app time.
     */
    BackgroundTimeoutTask(BackgroundTimer inactivityTimer, long eventTime, long timestamp) {
        this.backgroundTimer = inactivityTimer;
        this.eventTime = eventTime;
        this.appTime = timestamp;
    }

    @Override
    public final void run() {
        final BackgroundTransitionTask backgroundTransitionTask = new BackgroundTransitionTask(this);
        // The handler only re-posts; the transition itself runs through enqueue.
        backgroundTimer.tracker.scion.getWorker().enqueue(backgroundTransitionTask);
    }
}
