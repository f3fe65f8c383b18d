package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stand-in for the ad SDK's player loader: runs one Loadable at a time on
// its own thread and tells its callback, on the thread that started the load, how the load ended.
// A failed load is not retried.
final class Loader {
    interface Callback {
        void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

        int onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error);
    }

    private final ExecutorService thread;
    private Loadable current;
    private boolean released;

    Loader(String threadName) {
        thread = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, threadName));
    }

    final boolean isLoading() {
        return current != null;
    }

    final void startLoading(Loadable loadable, Callback callback, int minRetryCount) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        long startMs = SystemClock.elapsedRealtime();
        current = loadable;
        thread.execute(() -> {
            IOException error = null;
            try {
                loadable.load();
            } catch (IOException e) {
                error = e;
            } catch (InterruptedException e) {
                loadable.cancelLoad();
            }
            IOException loadError = error;
            handler.post(() -> {
                current = null;
                long nowMs = SystemClock.elapsedRealtime();
                if (loadable.isLoadCanceled()) {
                    callback.onLoadCanceled(loadable, nowMs, nowMs - startMs, released);
                } else if (loadError == null) {
                    callback.onLoadCompleted(loadable, nowMs, nowMs - startMs);
                } else {
                    callback.onLoadError(loadable, nowMs, nowMs - startMs, loadError);
                }
            });
        });
    }

    final void cancel() {
        if (current != null) {
            current.cancelLoad();
        }
    }

    /**
     * This stub does nothing here, unlike ExoPlayer's Loader, which throws a fatal load error, or
     * the current load's error once its retries pass minRetryCount.
     */
    final void maybeThrowError(int minRetryCount) {
    }

    final void shutdown(Runnable releaseTask) {
        released = true;
        cancel();
        thread.execute(releaseTask);
        thread.shutdown();
    }
}
