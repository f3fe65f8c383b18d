/*
 * Keeps a global layout listener and a scroll listener registered only while the host is both
 * started and resumed. onStart and onResume set their flag and attach when the other flag is also
 * set; onPause and onStop clear their flag and detach. The attached flag stops attach or detach
 * from running twice in a row.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import ads.search.AdServiceLocator;

public final class LayoutListenerManager {
    private Activity activity;
    private boolean attached;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private final View view;
    private boolean resumed = false;
    private boolean started = false;

    public LayoutListenerManager(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        this.activity = activity;
        this.view = view;
        this.layoutListener = onGlobalLayoutListener;
        this.scrollListener = onScrollChangedListener;
    }

    /**
     * The layout listener is added both to the activity's decor view observer and, through
     * ViewListenerUtil, to the given view; the scroll listener goes only to the decor view
     * observer.
     */
    private final void attachListeners() {
        if (!this.attached) {
            if (this.layoutListener != null) {
                if (this.activity != null) {
                    ViewTreeObserver observer = getViewTreeObserver(this.activity);
                    if (observer != null) {
                        observer.addOnGlobalLayoutListener(this.layoutListener);
                    }
                }
                AdServiceLocator.getViewListenerUtil();
                ViewListenerUtil.addGlobalLayoutListener(this.view, this.layoutListener);
            }
            if (this.scrollListener != null) {
                ViewTreeObserver observer = getViewTreeObserver(this.activity);
                if (observer != null) {
                    observer.addOnScrollChangedListener(this.scrollListener);
                }
            }
            this.attached = true;
        }
    }

    /**
     * Without an activity this does nothing and attached keeps its value; otherwise listeners are
     * removed from the decor view's observer only.
     */
    private final void detachListeners() {
        if (this.activity != null && this.attached) {
            if (this.layoutListener != null) {
                ViewTreeObserver observer = getViewTreeObserver(this.activity);
                if (observer != null) {
                    AdServiceLocator.getPlatformCompat();
                    observer.removeOnGlobalLayoutListener(this.layoutListener);
                }
            }
            if (this.scrollListener != null) {
                ViewTreeObserver observer = getViewTreeObserver(this.activity);
                if (observer != null) {
                    observer.removeOnScrollChangedListener(this.scrollListener);
                }
            }
            this.attached = false;
        }
    }

    /**
     * Returns null when the activity, its window or its decor view is missing, so callers skip
     * registration instead of throwing.
     */
    private static ViewTreeObserver getViewTreeObserver(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        View decorView = window.getDecorView();
        return decorView != null ? decorView.getViewTreeObserver() : null;
    }

    public final void onResume() {
        this.resumed = true;
        if (this.started) {
            attachListeners();
        }
    }

    public final void onPause() {
        this.resumed = false;
        detachListeners();
    }

    /**
     * Only changes the activity used by later attach and detach calls; listeners already attached
     * are not moved.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void onStop() {
        this.started = false;
        detachListeners();
    }

    public final void onStart() {
        this.started = true;
        if (this.resumed) {
            attachListeners();
        }
    }
}
