/*
 * Runs compute on a new thread via start, or on the caller's thread via executeSync. Any
 * pre-runnables run first, in array order. Only the threaded path applies delayMillis. In both
 * paths the callback receives the result on the same thread that computed it, unless cancel was
 * called first. cancel only sets a flag, so compute must poll isCancelled itself if it is to stop
 * early.
 */
package app.task3;

import android.content.Context;

public abstract class ThreadJob<Arg, Response> implements Runnable {
    protected Arg argument;
    private Context context;
    private AsyncJob.ResultCallback<Response> callback;
    /**
     * This is volatile so that a cancel issued from another thread is seen by the worker before it
     * decides whether to call back.
     */
    private volatile boolean cancelled = false;
    private long delayMillis = 0;
    private Runnable[] preRunnables;
    private boolean running;

    public ThreadJob(Context context, Arg argument, AsyncJob.ResultCallback<Response> callback) {
        this.context = context;
        this.argument = argument;
        this.callback = callback;
    }

    public ThreadJob(Context context, Arg argument) {
        this(context, argument, null);
    }


    public ThreadJob(Arg argument) {
        this(null, argument, null);
    }

    public void setDelayMillis(long millis) {
        this.delayMillis = millis;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public Context getContext() {
        return context;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isRunning() {
        return running;
    }

    public ThreadJob<Arg, Response> setCallback(final AsyncJob.ResultCallback<Response> callback) {
        this.callback = callback;
        return this;
    }


    protected abstract Response compute();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPreRunnables(Runnable... preRunnables) {
        this.preRunnables = preRunnables;
    }

    public void start() {
        new Thread(this).start();
    }

    /**
     * This skips delayMillis entirely and blocks the caller until compute and any callback finish.
     */
    public Response executeSync() {
        running = true;
        if (preRunnables != null && preRunnables.length > 0)
            for (Runnable preRunnable : preRunnables)
                preRunnable.run();
        final Response result = compute();
        running = false;
        if (callback != null && !isCancelled()) callback.onResult(result);
        return result;
    }

    @Override
    public void run() {
        running = true;
        // running is already true during the delay, so isRunning reports true while the thread is
        // still sleeping.
        if (delayMillis > 0)
            try {
                Thread.sleep(delayMillis);
            } catch (Exception e) {
                // an interrupted delay just starts the work early
            }
        if (preRunnables != null && preRunnables.length > 0)
            for (Runnable preRunnable : preRunnables)
                preRunnable.run();
        final Response result = compute();
        running = false;
        // This runs on the worker thread, not the main thread, so a callback that touches UI must
        // hand its work to the main thread itself.
        if (callback != null && !isCancelled()) callback.onResult(result);
    }
}
