package app.ads2;

public abstract class BackgroundTask2 {
    private final Runnable runnable;
    private boolean started;
    volatile Thread worker;

    public BackgroundTask2() {
        super();
        this.runnable = new ThreadCapturingTask(this);
        this.started = false;
    }

    public abstract void doInBackground();

    /**
     * Each call submits the same runnable instance to the loader executor again.
     */
    public final AsyncResult<?> submit() {
        return ThreadPools.loaderExecutor.submit(this.runnable);
    }
}
