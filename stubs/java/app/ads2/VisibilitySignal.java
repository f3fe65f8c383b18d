// Stand-in for the ad SDK's view visibility signal: what
// ViewVisibilityWatcher measures for its view each time it checks it (rects in dp), handed to its
// listeners; they read only visible, whether the view is on screen, so only that is kept.
package app.ads2;

import android.graphics.Rect;

import java.util.List;

public final class VisibilitySignal {
    public final boolean visible;

    public VisibilitySignal(long timestamp, boolean screenOn, boolean attached, int windowVisibility,
                            Rect screenRect, Rect viewRect, Rect globalVisibleRect, boolean globalVisible,
                            Rect localVisibleRect, boolean localVisible, Rect hitRect, float density,
                            boolean visible, List<Rect> scrollViewRects) {
        this.visible = visible;
    }
}
