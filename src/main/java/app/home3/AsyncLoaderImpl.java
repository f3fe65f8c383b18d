/*
 * Loads one AdView by handing itself to LayoutHelper as the request listener, then passes the
 * outcome to an AsyncLoaderCallback, calling it directly on the main thread and posting through it
 * otherwise. The loaded view is kept for getData until onDestroy destroys it. cancel drops the
 * callback so later outcomes are ignored, while markFinished and consumeReady form a one-shot
 * ready flag.
 */
package app.home3;

import android.content.Context;
import android.os.Looper;

import ad.container.AdView;

import ads.request.AdRequestListener;

import app.media5.PlaybackConfig;

import ui.attrs.LayoutHelper;

public class AsyncLoaderImpl implements AdRequestListener, AsyncLoader {

    private AdView result;
    private PlaybackConfig request;

    private AsyncLoaderCallback callback;

    private boolean running;
    private long timestamp;

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Checks the callback again because cancel may clear it between posting and running.
     */
    private void notifyFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }

    private void notifyResult(AdView result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private boolean resultReady;
    private boolean released = false;

    /**
     * Returns true at most once per readiness: the read clears the flag, so the next call returns
     * false until markFinished sets it again.
     */
    @Override
    public boolean consumeReady() {
        if (!resultReady) {
            return false;
        } else {
            resultReady = false;
            return true;
        }
    }

    @Override
    public void onAdLoaded(AdView adResult) {
        running = false;
        result = adResult;
        timestamp = System.currentTimeMillis();

        if (callback == null) {
            return;
        }

        if (isMainThread()) {
            callback.onResult(adResult);
        } else {
            callback.post(() -> notifyResult(adResult));
        }
    }

    @Override
    public void onAdFailed(PlaybackConfig request) {
        running = false;

        if (callback == null) {
            return;
        }

        if (isMainThread()) {
            callback.onFailed();
        } else {
            callback.post(() -> notifyFailed());
        }
    }

    @Override
    public void start(Context context, PlaybackConfig request, AsyncLoaderCallback callback) {
        this.request = request;

        // A null request dispatches nothing and stores no callback, so neither a result nor a
        // failure will arrive.
        if (request != null) {
            this.callback = callback;
            running = true;
            resultReady = false;
            LayoutHelper.dispatch(request, 1, this, this);
        }
    }

    @Override
    public AdView getData() {
        return result;
    }

    @Override
    public boolean isActive() {
        return running;
    }

    @Override
    public void markFinished() {
        // Readiness needs a loaded view, a request, and that request reporting itself cached.
        if (result != null && request != null && request.isCached()) {
            resultReady = true;
        }

        released = true;
    }

    @Override
    public void cancel() {
        LayoutHelper.postEvent(this);
        this.running = false;
        this.callback = null;
    }

    @Override
    public void onDestroy() {
        if (result != null) {
            result.destroy();
        }
    }
}
