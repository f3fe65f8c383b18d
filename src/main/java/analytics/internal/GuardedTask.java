/*
 * Base for analytics work queued as a Runnable; the constructor stamps wall-clock and elapsed time
 * from the manager's clock, so subclasses report when the request was made rather than when it
 * ran.
 */
package analytics.internal;

// Runs the task unless data collection is disabled; on failure reports the error and runs the fallback.
abstract class GuardedTask implements Runnable {
    final long creationTime;
    final long elapsedRealtime;
    final AnalyticsManager owner;
    final boolean reportErrors;

    GuardedTask(AnalyticsManager manager, boolean reportErrors) {
        this.owner = manager;
        this.creationTime = manager.clock.currentTimeMillis();
        this.elapsedRealtime = manager.clock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    abstract void execute();

    protected void fallback() {
    }

    @Override
    public final void run() {
        // With collection disabled, execute() is never called; only fallback() runs.
        if (AnalyticsManager.isDataCollectionDisabled(this.owner)) {
            fallback();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
			// Only Exception is caught, so Errors propagate; fallback runs after reporting so a
			// subclass's waiting callback still gets a reply.
			AnalyticsManager.reportFailureOn(this.owner, e, false, this.reportErrors);
            fallback();
        }
    }
}
