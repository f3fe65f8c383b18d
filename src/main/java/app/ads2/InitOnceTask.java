package app.ads2;

/**
 * One-shot initialization task of type EventChannel.
 */
public final class InitOnceTask extends FutureWrapper<EventChannel> {

    /** Synchronization lock for the start method. */
    private final Object lock;
    private boolean started;

    EngineHandle owner;

    public InitOnceTask(EngineHandle owner) {
        this.lock = new Object();
        this.owner = owner;
    }

    /** Registers the callbacks once; later calls do nothing. */
    public final void start() {
        synchronized (lock) {
            if (started) {
                return;
            }

            // The flag is set under the lock before the callbacks are added, so repeated or
            // concurrent calls register each pair only once.
            started = true;

            addCallbacks(new ReadyCallback(this), new NoOpTask());
            addCallbacks(new JsSessionEndHandler(this), new ContentRunnable(this));
        }
    }
}
