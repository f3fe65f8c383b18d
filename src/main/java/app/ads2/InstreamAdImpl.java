/*
 * Shows an ad view once inside a caller-supplied container and keeps its visibility tracking
 * current until it is destroyed. It takes the view and media content from NativeAdData at
 * construction. Every public entry point except onChanged and the listener callbacks checks for
 * the main thread. A shown flag allows the view to be attached only once, and a destroyed flag
 * blocks use after destroy. Failures are reported through AdCallbacks.onFailed with a numeric code
 * instead of being thrown. Layout and scroll listeners on the attached view re-report visibility
 * to the NativeAdController, and a primary web view update triggers destroy.
 */
package app.ads2;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.util.Collections;

import app.common.client.Preconditions;
import ads.search.AdServiceLocator;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class InstreamAdImpl extends InstreamAdStub implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, UpdateCallback2 {

    /**
     * Registers for primary web view updates so that onChanged can tear this ad down.
     */
    public InstreamAdImpl(NativeAdController presenter, NativeAdData source) {
        adView = source.getAdView();
        videoController = source.getMediaContent();
        this.presenter = presenter;
        destroyed = false;
        shown = false;
        if (source.getPrimaryWebView() != null) {
            source.getPrimaryWebView().addUpdateCallback(this);
        }
    }

    /**
     * Reports a failure code to the remote callbacks. loadAd uses 2 after destroy, 1 for a second
     * show and 0 when the view or controller is missing. A RemoteException is logged, not
     * rethrown.
     */
    private static void notifyRemote(final AdCallbacks callbacks, final int i) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            callbacks.onFailed(i);
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    private View adView;

    private IVideoController videoController;

    private boolean destroyed;

    private boolean shown;

    /**
     * After destroy both presenter and adView are null, so listener callbacks that still arrive do
     * nothing. The visibility flag is recomputed from the view on each call.
     */
    private final void updateTracking() {
        final NativeAdController presenter = this.presenter;
        if (presenter == null) {
            return;
        }
        final View adView = this.adView;
        if (adView == null) {
            return;
        }
        presenter.trackAdView(adView, Collections.emptyMap(), Collections.emptyMap(), NativeAdController.isViewVisible(adView));
    }

    /**
     * A View can only have one parent, and addView throws if it is still attached elsewhere, so
     * loadAd detaches it first.
     */
    private final void removeFromParent() {
        View v = this.adView;
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(this.adView);
    }

    /**
     * The view is detached before the references are cleared, because removeFromParent needs
     * adView; clearing presenter and adView makes later tracking calls no-ops.
     */
    @Override
    public final void destroy() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        removeFromParent();
        final NativeAdController controllerPresenter = this.presenter;
        if (controllerPresenter != null) {
            controllerPresenter.destroy();
        }
        this.presenter = null;
        this.adView = null;
        this.videoController = null;
        this.destroyed = true;
    }

    @Override
    public final IVideoController getVideoController() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // Returns null rather than throwing once destroyed, so callers must handle null.
        if (destroyed) {
            AdLog.warn("getVideoController: Instream ad should not be used after destroyed");
            return null;
        }
        return videoController;
    }

    @Override
    public final MediaContent getAdapterCreator() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (destroyed) {
            AdLog.warn("getVideoController: Instream ad should not be used after destroyed");
            return null;
        }
        // Null when destroyed, when no presenter remains, or when the presenter has no events
        // handler.
        if ((presenter != null) && (presenter.getAdEventsHandler() != null)) {
            return presenter.getAdEventsHandler().getContent();
        }
        return null;
    }

    @Override
    public final void loadAd(final IObjectWrapper value, final AdCallbacks callbacks) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (destroyed) {
            AdLog.warn("Instream ad can not be shown after destroy().");
            InstreamAdImpl.notifyRemote(callbacks, 2);
            return;
        }
        final View adView = this.adView;
        // Both the view and the media content are required; otherwise the code falls through to
        // the internal error at the end.
        if ((adView != null) && (videoController != null)) {
            if (shown) {
                AdLog.warn("Instream ad should not be used again.");
                InstreamAdImpl.notifyRemote(callbacks, 1);
                return;
            }
            // The flag is set before attaching, so any later call, including attachView, reports
            // code 1.
            shown = true;
            removeFromParent();
            ((ViewGroup) ObjectWrapper.unwrap(value)).addView(this.adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AdServiceLocator.getViewListenerUtil();
            ViewListenerUtil.addGlobalLayoutListener(this.adView, this);
            AdServiceLocator.getViewListenerUtil();
            ViewListenerUtil.addScrollChangedListener(this.adView, this);
            // Reports visibility once right away, since no layout or scroll event may follow the
            // attach.
            updateTracking();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callbacks.onFirstEvent();
                return;
            } catch (RemoteException e) {
                AdLog.error("#007 Could not call remote method.", e);
                return;
            }
        }

        // If adView is non-null here, the missing part is the video controller; for example, a
        // view with no media content logs the controller message.
        final String str = (this.adView != null) ? "can not get video controller." : "can not get video view.";
        AdLog.warn( (str.length() != 0) ? "Instream internal error: ".concat(str) : new String("Instream internal error: "));
        InstreamAdImpl.notifyRemote(callbacks, 0);
    }

    @Override
    public final void onChanged() {
        // Posted to the main handler because destroy enforces the main thread, and the update
        // callback can arrive on another thread.
        ScreenState.mainHandler.post(() -> {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                destroy();
            } catch (RemoteException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        });
    }

    @Override
    public final void attachView(final IObjectWrapper obj) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // Routes through loadAd with an EmptyCallback, so the same destroyed and single-use rules
        // apply.
        loadAd(obj, new EmptyCallback(this));
    }

    @Override
    public final void onGlobalLayout() {
        // Each layout pass or scroll of the attached view re-reports its visibility to the
        // presenter.
        updateTracking();
    }

    @Override
    public final void onScrollChanged() {
        updateTracking();
    }

    private NativeAdController presenter;
}
