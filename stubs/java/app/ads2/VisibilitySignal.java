// Stand-in for the ad SDK's view visibility signal (not in the first commit): what
// ViewVisibilityWatcher measures for its view each time it checks it (rects in dp), handed to its
// listeners; visible says whether the view is on screen.
package app.ads2;

import android.graphics.Rect;

import java.util.List;

public final class VisibilitySignal {
    public final long timestamp;
    public final boolean screenOn;
    public final boolean attached;
    public final int windowVisibility;
    public final Rect screenRect;
    public final Rect viewRect;
    public final Rect globalVisibleRect;
    public final boolean globalVisible;
    public final Rect localVisibleRect;
    public final boolean localVisible;
    public final Rect hitRect;
    public final float density;
    public final boolean visible;
    public final List<Rect> scrollViewRects;

    public VisibilitySignal(long timestamp, boolean screenOn, boolean attached, int windowVisibility,
                            Rect screenRect, Rect viewRect, Rect globalVisibleRect, boolean globalVisible,
                            Rect localVisibleRect, boolean localVisible, Rect hitRect, float density,
                            boolean visible, List<Rect> scrollViewRects) {
        this.timestamp = timestamp;
        this.screenOn = screenOn;
        this.attached = attached;
        this.windowVisibility = windowVisibility;
        this.screenRect = screenRect;
        this.viewRect = viewRect;
        this.globalVisibleRect = globalVisibleRect;
        this.globalVisible = globalVisible;
        this.localVisibleRect = localVisibleRect;
        this.localVisible = localVisible;
        this.hitRect = hitRect;
        this.density = density;
        this.visible = visible;
        this.scrollViewRects = scrollViewRects;
    }
}
