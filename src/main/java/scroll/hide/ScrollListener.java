/*
 * Registers itself on a RecyclerView and forwards each vertical scroll delta to a ScrollBehavior.
 * Once scrolling goes idle, it asks the behavior to settle.
 */
package scroll.hide;

import androidx.recyclerview.widget.RecyclerView;

import app.captions.VisibilityMode;

public class ScrollListener extends RecyclerView.OnScrollListener {
    private ScrollBehavior behavior;
    /**
     * The net vertical scroll since this listener was created. It is never reset, and it grows
     * even while the behavior is disabled.
     */
    private int scrolledDistance = 0;

    public ScrollListener(RecyclerView recyclerView, ScrollBehavior behavior) {
        this.behavior = behavior;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (behavior != null) {
            if (behavior.isScrollable() && behavior.isEnabled() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // If the net scroll exceeds the hide height, auto lets the view's current position
                // decide. Otherwise the view is shown.
                behavior.setState(scrolledDistance > behavior.getHideHeight() ? VisibilityMode.auto : VisibilityMode.show);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (behavior != null) {
            scrolledDistance += dy;
            if (behavior.isEnabled() && behavior.isScrollable()) {
                behavior.onScrolled(dy);
            }
        }
    }

    public ScrollBehavior getBehavior() {
        return behavior;
    }

    public void setBehavior(ScrollBehavior behavior) {
        this.behavior = behavior;
    }
}
