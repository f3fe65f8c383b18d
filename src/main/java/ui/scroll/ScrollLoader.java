/*
 * Decides when a scrolling host should request another load and, once a result arrives, which
 * placement state to hand the host. checkScroll dispatches through LayoutHelper with this loader
 * as payload and listener. It sets loading so no further dispatch happens until onAdLoaded or
 * onAdFailed clears it. detach drops the host and cancels requests for this loader.
 */
package ui.scroll;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.media5.PlaybackConfig;

import ad.container.AdView;

import ads.core.DependencyProvider;
import ads.request.AdRequestListener;

import com.dalmera.ads.other.AdUtils;

import ui.attrs.LayoutHelper;

public class ScrollLoader implements AdRequestListener {

    private Handler handler;

    public ScrollLoader(ScrollHost host, PlaybackConfig config) {
        this.handler = new Handler(Looper.getMainLooper());
        this.host = host;
        this.target = config;
    }

    @Override
    public void onAdLoaded(AdView adView) {
        loading = false;
        if (host != null && target != null && enabled) {
            int loc = host.getItemCount();
            int childCount = host.getChildCount();
            // Stays -100 if getChildAt(itemCount) throws, so |top| then exceeds 2.
            int top = -100;
            try {
                top = host.getChildAt(loc).getTop();
            } catch (Exception ignore) {
                // keeps the default offset when the child is missing
            }
            boolean offsetSensitive = target.isOffsetSensitive();
            int state = 2;
            // State 1 needs no visible position and a zero count: childCount is used when
            // offset-sensitive and |top| > 2, else itemCount. A load state other than 0 or 2 keeps
            // 2; otherwise no visible position gives 3.
            if ((offsetSensitive && Math.abs(top) > 2 ? childCount : loc) <= 0 && host.getFirstVisiblePosition() == -1) {
                state = 1;
            } else if (host.getLoadState() != 0 && host.getLoadState() != 2) {
                host.getLoadState();
            } else if (host.getFirstVisiblePosition() == -1) {
                state = 3;
            }
            // With the premium version unlocked, the view is resumed instead of a load being
            // requested.
            if (!DependencyProvider.getInstance().config.hasActiveAd()) {
                host.requestLoad(state, adView);
            } else {
                adView.resume();
            }
        }
    }

    private boolean loading;
    private boolean enabled;

    /**
     * Off the main thread, the check is posted to the main looper instead.
     */
    public void scheduleCheck() {
        if (AdUtils.isMainThread()) {
            checkScroll(0);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkScroll(0);
                }
            });
        }
    }

    private PlaybackConfig target;
    private ScrollHost host;

    public interface ScrollHost {

        int getFirstVisiblePosition();

        int getItemCount();

        int getChildCount();

        View getChildAt(int loc);

        int getLoadState();

        boolean isScrollable();

        void requestLoad(int state, AdView view);

        boolean canLoadMore();
    }


    @Override
    public void onAdFailed(PlaybackConfig target) {
        loading = false;
    }

    /**
     * With host null every later callback and check returns early. cancelRequests receives this
     * loader, the payload dispatchLoad uses.
     */
    public void detach() {
        host = null;
        LayoutHelper.postEvent(this);
    }


    private long lastNanos;
    private long currentNanos;
    private double speed;

    public void checkScroll(int dy) {
        if (host == null || target == null || host.canLoadMore() ||
                loading || !enabled || ((!target.isVisible()) && (host.isScrollable()))) {
            return;
        }
        long lastNanos = this.lastNanos;
        long currentNanos = System.nanoTime();
        // Speed is pixels per second in inches: dy 300 over 50 ms gives 300 / 5e7 * 1e9 = 6000
        // px/s. The first call leaves speed unchanged.
        if (lastNanos != 0L) {
            this.currentNanos = currentNanos;
            // scroll speed since the previous call
            speed = AdUtils.pixelsToInches(Math.abs(
                    (double) dy / (currentNanos - this.lastNanos)
            ) * 1E09);
            currentNanos = this.currentNanos;
        }
        this.lastNanos = currentNanos;

        if (host.getFirstVisiblePosition() >= 0) {
            // A NaN speed, from dy 0 with no elapsed time, also returns.
            if (!(speed <= 7.0)) {
                return;
            }
            int itemCount = host.getItemCount();

            // Needs more than priority items past the first visible one: 20 items, first visible
            // 15, priority 5 gives 5 <= 5, so nothing loads.
            if (itemCount <= 0 || itemCount - host.getFirstVisiblePosition() <= target.getPriority()) {
                return;
            }
        }

        dispatchLoad();
    }

    private void dispatchLoad() {
        PlaybackConfig target = this.target;
        if (target != null) {
            loading = true;
        }
        LayoutHelper.dispatch(target, 1, this, this);
    }

    /**
     * Checks at once, so enabling can dispatch without a scroll.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        scheduleCheck();
    }
}
