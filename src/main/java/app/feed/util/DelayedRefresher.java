/*
 * Runs a delayed ad request on the main thread and hands the loaded AdView, together with the
 * request id given to startRefresh, to a weakly held Target. startRefresh must run first, because
 * it creates the Handler and stores the config that scheduleRefreshDelayed needs. The pending flag
 * is set when the delayed dispatch runs and is cleared when the load succeeds, fails or throws.
 */
package app.feed.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import ad.container.AdView;

import ui.attrs.LayoutHelper;
import ads.request.AdRequestListener;

import app.media5.PlaybackConfig;

/** @noinspection SameParameterValue, BooleanMethodIsAlwaysInverted*/
public class DelayedRefresher implements AdRequestListener {
    public interface Target {
        void replaceItem(int requestId, AdView adView);
    }

    private boolean pending = false;
    private int requestId;
    private PlaybackConfig layoutHelper;
    /**
     * Held weakly so that a waiting request does not keep the target alive; a target that has been
     * collected simply misses the result.
     */
    private WeakReference<Target> listener;
    public DelayedRefresher() {}

    private Target getTarget() {
        return listener == null ? null : listener.get();
    }

    public void cancelRefresh() {
        setTarget(null);
        LayoutHelper.postEvent(this);
    }

    @Override
    public void onAdLoaded(AdView adView) {
        Target target = getTarget();
        if (target != null) {
            target.replaceItem(requestId, adView);
        }
        setTarget(null);
        pending = false;
    }

    @Override
    public void onAdFailed(PlaybackConfig layoutHelper) {
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    public void scheduleRefresh(Context context) {
        if (!pending) {
            // The default delay is 200 ms.
            scheduleRefreshDelayed(context, 200L);
        }
    }

    public void scheduleRefreshDelayed(Context context, long delayMs) {
        // A null config makes this a no-op; the config is set only by startRefresh, which also
        // creates the handler, so the handler is never null here. An exception from dispatch
        // clears pending so that the next call can try again.
        if (!this.pending && layoutHelper != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        pending = true;
                        LayoutHelper.dispatch(layoutHelper, 1, this, DelayedRefresher.this);
                    } catch (Exception e) {
                        pending = false;
                    }
                }
            }, delayMs);
        }
    }

    public void setTarget(Target listener2) {
        if (this.listener != null) {
            this.listener.clear();
        }
        this.listener = null;
        if (listener2 != null) {
            this.listener = new WeakReference<>(listener2);
        }
    }

    public void startRefresh(PlaybackConfig layoutHelper2, Target target, int requestId2) {
        startRefresh(layoutHelper2, target, requestId2, false);
    }

    Handler handler;
    public void startRefresh(PlaybackConfig layoutHelper2, Target target, int requestId2, boolean fallbackToMainThread2) {
        handler = new Handler(Looper.getMainLooper());
        // Evaluated as (config non-null and cached) or flag: with the flag set, even a null config
        // is stored, and that stops scheduling. Otherwise the previous id and config are kept. The
        // target is replaced in either case.
        if (layoutHelper2 != null && layoutHelper2.isCached() || fallbackToMainThread2) {
            requestId = requestId2;
            layoutHelper = layoutHelper2;
        }

        setTarget(target);
    }
}
