package app.ads2;

// Stand-in for the ad SDK's JavaScript engine handle: the future of one engine, which hands out sessions on it and destroys the engine once it is marked destroyable and no session holds it.
public final class EngineHandle extends FutureWrapper<IAdWebView> {
    final EngineList<IAdWebView> registry;
    private final Object lock = new Object();
    private boolean destroyable;
    private int sessions;

    EngineHandle(EngineList<IAdWebView> registry) {
        this.registry = registry;
    }

    public final InitOnceTask getTask() {
        InitOnceTask task = new InitOnceTask(this);
        synchronized (this.lock) {
            this.sessions++;
        }
        addCallbacks(new SessionCallback(this, task), new RejectReferenceTask(this, task));
        return task;
    }

    final void execute() {
        synchronized (this.lock) {
            this.sessions--;
            destroyIfUnused();
        }
    }

    public final void markDestroyable() {
        synchronized (this.lock) {
            this.destroyable = true;
            destroyIfUnused();
        }
    }

    private void destroyIfUnused() {
        if (this.destroyable && this.sessions <= 0) {
            addCallbacks(new MessageListener(this), NoOpRunnable.INSTANCE);
        }
    }
}
