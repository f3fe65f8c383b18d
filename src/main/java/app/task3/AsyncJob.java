/*
 * Runs compute once per execution, either on AsyncTask's thread pool with the result handed to a
 * callback on the main thread, or directly on the caller's thread with the result returned.
 * onPreExecute runs first on the calling thread in both modes. Each execution creates a fresh
 * BackgroundTask and stores it in currentTask, so cancel and the cancellation queries apply only
 * to the latest run.
 */
package app.task3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncJob<Arg, Response> {
    protected Context context;
    protected Arg argument;
    private ResultCallback<Response> callback;
    private BackgroundTask currentTask;
    private Handler handler;
    private boolean running;


    public AsyncJob(final Context context, final Arg argument, final ResultCallback<Response> callback) {
        this.context = context;
        this.argument = argument;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public AsyncJob(final Context context, final Arg argument) {
        this(context, argument, null);
    }

    public AsyncJob(final Arg argument, final ResultCallback<Response> callback) {
        this(null, argument, callback);
    }

    public AsyncJob(final Arg argument) {
        this(null, argument, null);
    }


    protected void onPreExecute() {
    }

    /**
     * cancel(true) asks AsyncTask to interrupt the worker thread. compute is not stopped unless it
     * reacts to the interrupt, but the callback is skipped for a cancelled task. Before any
     * execution this does nothing.
     */
    public void cancel() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }

    }

    /** True when no task was started yet or the current one was cancelled. */
    public boolean isCancelled() {
        return currentTask == null || currentTask.isCancelled();
    }

    protected Context getContext() {
        return context;
    }

    public boolean isRunning() {
        return running;
    }

    protected abstract Response compute();

    public AsyncJob<Arg, Response> setCallback(final ResultCallback<Response> callback) {
        this.callback = callback;
        return this;
    }


    public AsyncJob executeAsync() {
        onPreExecute();
        currentTask = new BackgroundTask();
        currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    /**
     * This calls doInBackground directly on the current thread. onPostExecute never runs, so the
     * callback is not invoked and the result is only returned.
     */
    public Response executeSync() {
        onPreExecute();
        return (currentTask = new BackgroundTask()).doInBackground();
    }

    private class BackgroundTask extends AsyncTask<Void, Void, Response> {

        @Override
        protected Response doInBackground(final Void... params) {
            // running is true only while compute executes, for both the async and sync paths.
            running = true;
            final Response result = compute();
            running = false;
            return result;
        }

        @Override
        protected void onPostExecute(final Response response) {
            // This isCancelled call resolves to AsyncTask's own method inherited by the inner
            // class, not to the outer job's, so it checks this task alone.
            if (callback != null && !isCancelled())
                callback.onResult(response);
        }

    }

    public interface ResultCallback<Result> {
        void onResult(Result result);
    }

    /** True only when the latest run was started and then cancelled. */
    public boolean isCancelled2() {
        return currentTask != null && currentTask.isCancelled();
    }
}
