/*
 * Registers itself as a pre-draw listener on the container when built. On each pre-draw pass it
 * reports to the callback while the container is shown and has a nonempty on-screen rectangle, and
 * release clears the callback and unregisters it.
 */
package ads.visibility;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Watches an ad's container before each draw and tells the callback whenever any part of it is
 * on screen, until released. The callback decides how often that counts.
 */
public class VisibilityTracker implements ViewTreeObserver.OnPreDrawListener {

    public interface VisibleCallback {
        void onVisible(Context context);
    }

    private final int trackId;
    /**
     * Held weakly so the tracker does not keep a removed container alive; once the container is
     * collected, onPreDraw does nothing.
     */
    private final WeakReference<ViewGroup> container;
    private final Rect visibleRect = new Rect();
    private VisibleCallback callback;

    public VisibilityTracker(int trackId, ViewGroup container, VisibleCallback callback) {
        this.trackId = trackId;
        this.container = new WeakReference<>(container);
        this.callback = callback;
        container.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public int getTrackId() {
        return trackId;
    }

    public void release() {
        callback = null;
        ViewGroup view = container.get();
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup view = container.get();
        // Read once into a local so a release between the check and the call cannot null it
        // mid-use.
        VisibleCallback visibleCallback = callback;
        if (view != null && visibleCallback != null && view.isShown()
                && view.getGlobalVisibleRect(visibleRect)) {
            visibleCallback.onVisible(view.getContext());
        }
        // Returning true lets the draw go ahead, so the tracker never cancels a frame.
        return true;
    }
}
