/*
 * Base for background jobs: subclasses implement doInBackground, and submit hands a
 * ThreadCapturingTask built around this object to ThreadPools.loaderExecutor, returning its
 * future.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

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

    public final ListenableFuture<?> submit() {
        return ThreadPools.loaderExecutor.submit(this.runnable);
    }
}
