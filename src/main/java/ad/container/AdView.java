/*
 * Abstract ad that attaches a renderer to a weakly held container and counts impressions once the
 * ad becomes visible. show() first tears down earlier state through destroy(), then binds a
 * holder, adds the renderer's root view and starts a VisibilityTracker that calls back into
 * onVisible. onVisible counts at most one impression per tracker id. Its render path (preload,
 * onRender, impression report) runs only on the first visible event in the object's life. resume
 * and destroy re-post themselves to the shared handler when called off the main thread, and
 * subclasses supply the holder, renderer, loading and cleanup.
 */
package ad.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalmera.ads.other.AdUtils;

import ads.core.DependencyProvider;
import ads.core.TouchBlocker;
import ads.core.ViewHider;
import ads.layout.AdViewHolder;
import ads.request.AdRequestListener;
import ads.store.AdInfo;
import ads.store.ImpressionLog;
import ads.visibility.VisibilityTracker;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

import ui.attrs.LayoutHelper;

public abstract class AdView implements VisibilityTracker.VisibleCallback {

    public interface ReadyCallback {
        public void onReady();
    }

    /**
     * Stays true until the first show() that finds a live container, so the close button is set up
     * only once.
     */
    private boolean firstShow= true;
    /**
     * Whether the current tracker's visibility has already been counted; resetShown clears it.
     */
    private boolean shown;
    private boolean rendered;
    /**
     * Tracker id recorded at the last counted impression; starts at -99 before any count.
     */
    private int trackId= -99;
    protected VisibilityTracker tracker;

    protected final long createTime;
    protected PlaybackConfig request;
    protected MediaFormat2 config;
    protected AdHolder holder;
    protected AdViewHolder renderer;
    protected int totalImpressions;
    protected int totalClicks;
    protected long lastImpressionMillis;
    protected long lastClickMillis;

    protected ReadyCallback readyCallback;

    /**
     * request and config are assigned before createRenderer runs, so an override may read them.
     */
    public AdView(PlaybackConfig request, MediaFormat2 config) {
        this.request= request;
        this.config= config;
        this.createTime= System.currentTimeMillis();
        this.renderer= createRenderer();
    }

    /**
     * Hands the request to LayoutHelper.dispatch; both listener callbacks are empty.
     */
    private void preload() {
        LayoutHelper.dispatch(request, 2, null, new AdRequestListener() {
            @Override
            public void onAdLoaded(AdView ad) {

            }

            @Override
            public void onAdFailed(PlaybackConfig request) {

            }
        });
    }

    /**
     * With expiresAt at 3000, the close button is shown but blocks touches, and a ViewHider is
     * posted to run 3000 ms later. With expiresAt at 0 or below, the button is hidden at once.
     */
    private void showWithDelay() {
        if (firstShow) {
            View closeButton= renderer.getCloseView();

            if (request.getExpiresAt()>0) {
                closeButton.setOnTouchListener(new TouchBlocker());
                closeButton.setVisibility(View.VISIBLE);

                DependencyProvider provider= DependencyProvider.getInstance();
                provider.handler.postDelayed(new ViewHider(closeButton), request.getExpiresAt());
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    private void resetShown() {
        // Needs a non-null tracker. When the tracker reports a different id from the one stored at
        // the last count, shown is cleared so the next visible event counts again.
        if (tracker.getTrackId()!=trackId) {
            shown= false;
        }
    }

    /**
     * Queues an asynchronous insert of a log built from the config's width value and the current
     * time.
     */
    private void reportImpression() {
        DependencyProvider provider= DependencyProvider.getInstance();
        provider.contextHelper.insertImpressionAsync(new ImpressionLog(config.getWidth(), System.currentTimeMillis()));
    }

    /**
     * Does nothing if the ViewGroup has already been collected.
     */
    public void show(WeakContainer parent) {
        ViewGroup container= parent.getContainer();

        if (container!=null) {
            // Off the main thread this destroy is only posted, so it runs after the rest of show.
            destroy();
            renderer.attach(this);

            // A fresh holder comes from createHolder when there is none or it is not keep-alive.
            if (holder==null || !holder.isKeepAlive()) {
                holder= createHolder(parent);
            } else {
                holder.setContainer(parent);
            }

            renderer.bind(getContext(), holder);

            AdUtils.ViewUtils.addViewSafely(container, renderer.getRootView(), true);

            // The tracker is built after the view is added; its callbacks drive onVisible.
            tracker= new VisibilityTracker(parent.getPosition(), container, this);

            showWithDelay();

            // Cleared only after showWithDelay so that the close-button setup sees the first show.
            firstShow= false;
        }
    }

    @Override
    public void onVisible(Context context) {
        resetShown();

        if (!shown) {
            shown= true;
            trackId= tracker.getTrackId();
            totalImpressions++;
            lastImpressionMillis= System.currentTimeMillis();

            // Id 2 resets the stored count and saves the impression time. Every other id adds
            // one to the count of other impressions since id 2 was last shown.
            if (config.getId()==2) {
                DependencyProvider provider= DependencyProvider.getInstance();
                provider.prefs.resetFailureCount();
                provider.prefs.setLastShownTime(lastImpressionMillis);
            } else {
                DependencyProvider.getInstance().prefs.incrementFailureCount();
            }

            onShow();
        }

        // rendered is never reset, so this block runs once per AdView even across repeated show
        // and destroy calls.
        if (!rendered) {
            rendered= true;
            preload();
            onRender();

            reportImpression();

            DependencyProvider provider= DependencyProvider.getInstance();
            provider.config.onAdImpression(this);
        }
    }

    protected abstract void onShow();
    protected abstract void onRender();

    protected abstract void releaseResources();
    protected abstract AdHolder createHolder(WeakContainer parent);
    protected abstract AdViewHolder createRenderer();

    /**
     * On the main thread, tears down and reloads. Otherwise it posts itself to the handler and
     * returns before any of that work runs.
     */
    public void resume() {
        if (AdUtils.isMainThread()) {
            destroy();
            loadAd();
        } else {
            DependencyProvider.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
        }
    }

    /**
     * releaseResources runs before the tracker is released. tracker is null before the first show,
     * hence the check. The ready callback is dropped and the renderer disposed.
     */
    public void destroy() {
        if (AdUtils.isMainThread()) {
            releaseResources();

            if (tracker!=null) {
                tracker.release();
            }

            tracker= null;
            setReadyCallback(null);
            renderer.dispose();
        } else {
            DependencyProvider.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            });
        }
    }

    public abstract String getAdId();
    public abstract void loadAd();

    /**
     * Null before the first show and after destroy.
     */
    public VisibilityTracker getPresenter() {
        return tracker;
    }

    /**
     * Context comes from the provider, keyed by the config's height value.
     */
    public Context getContext() {
        return DependencyProvider.getInstance().getModuleContext(config.getHeight());
    }

    public long getCreateTime() {
        return createTime;
    }

    public PlaybackConfig getRequest() {
        return request;
    }

    public MediaFormat2 getConfig() {
        return config;
    }

    public void setReadyCallback(ReadyCallback callback) {
        this.readyCallback= callback;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Loads stored counters for getAdId(); if nothing is stored, the current counters are kept.
     */
    public void restoreState() {
        DependencyProvider provider= DependencyProvider.getInstance();
        AdInfo info= provider.contextHelper.getAdInfo(getAdId(), 1L);

        if (info!=null) {
            totalImpressions= info.getTotalImpressions();
            totalClicks= info.getTotalClicks();
            lastImpressionMillis= info.getLastImpressionMillis();
            lastClickMillis= info.getLastClickMillis();
        }
    }

    /**
     * Whether the ad takes a whole row of a grid list rather than one cell. List ads are drawn
     * full width, as the grids also treat a row whose ad they cannot read.
     */
    public boolean isFullSpan() {
        return true;
    }
}
