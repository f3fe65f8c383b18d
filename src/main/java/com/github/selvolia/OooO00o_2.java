package com.github.selvolia;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class OooO00o_2 extends ViewDragHelper.Callback {
    private DraggableView OooO00o;
    private View OooO0O0;
    private int OooO0OO;

    public OooO00o_2(DraggableView draggableView, View draggedView) {
        this.OooO00o = draggableView;
        this.OooO0O0 = draggedView;
    }

    // Only the dragged view can be captured
    @Override public boolean tryCaptureView(View view, int i) {
        return view.equals(OooO0O0);
    }

    // Vertical position of the dragged view
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // While OooOoO0() holds, dy adds up across calls. The view stays at 0 until the total
        // reaches OooOO0o.
        if (OooO00o.OooOoO0()) {
            OooO0OO += dy;

            if (OooO0OO < OooO00o.OooOO0o) {
                // Draggable view doesn't move
                return 0;
            }
        }
        // Reset once past the threshold, so the next drag counts from zero.
        OooO0OO = 0;
        final int topBound = OooO00o.getHeight() - OooO00o.getDraggedViewHeightPlusMarginTop();

        if (OooO00o.OooOoOO() && Math.abs(dy) >= 20
                || !OooO00o.OooOoOO() && !OooO00o.OooOo0o() && !OooO00o.OooOO0O) {
            final int bottomBound = OooO00o.getPaddingTop();
            final int heightToSubtract = OooO00o.getHeight()
                    - OooO00o.getDraggedViewHeightPlusMarginTop() - OooO0O0.getPaddingBottom();

            // Clamps top between the parent's top padding and height minus dragged height plus
            // margin minus the child's bottom padding, e.g. 1000 − 300 − 20 gives 0..680.
            return Math.min(Math.max(top, bottomBound), heightToSubtract);
        }

        // Otherwise the view is pinned to the bottom position.
        return topBound;
    }

    // Horizontal position of the dragged view
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        final int leftBound = OooO0O0.getLeft();

        // A horizontal move needs |dx| over 30 here; otherwise left stays unchanged.
        if (OooO00o.OooOoOO() && Math.abs(dx) > 30) {
            return left;
        } else {
            if (OooO00o.OooOo0o() && !OooO00o.OooOo()
                    && !OooO00o.OooOO0) {
                return left;
            }
        }

        return leftBound;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (OooO00o.OooOo0o()) {
            OooO00o.OooO0oO();
        } else {
            OooO00o.Oooo();
            OooO00o.OooO0o0();
            OooO00o.OooO0OO();
            OooO00o.OooO0oo();
            OooO00o.OooO();
            OooO00o.OooO0O0();
        }
        OooO00o.Oooo0o();
    }

    // Called when the dragged view is let go
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        if (OooO00o.OooOo0o() && !OooO00o.OooOo()) {
            OooOOO(xvel);
        } else {
            OooOOOO(yvel);
        }
        OooO00o.Oooo0oO();
    }

    private void OooOOOO(float yvel) {
        final int velocityDirectionCompensation = 1000;
        // An upward fling of at least 1000 always calls Oooo000. A downward one of at least 1000
        // never does. Slower releases follow OooOo0O().
        if (yvel < 0 && yvel <= -velocityDirectionCompensation
                || !(yvel > 0 && yvel >= velocityDirectionCompensation) && OooO00o.OooOo0O()) {
            OooO00o.Oooo000();
        } else {
            OooO00o.Oooo00O();
        }
    }

    private void OooOOO(float xvel) {
        final int velocityDirectionCompensation = 1500;
        // A fling of at least 1500 either way picks a side unless OooOO0 is set. Slower releases
        // fall to OooOoo0() and OooOoo().
        if (xvel < 0 && xvel <= -velocityDirectionCompensation && !OooO00o.OooOO0) {
            OooO00o.OooOO0O();
        } else if (xvel > 0 && xvel >= velocityDirectionCompensation && !OooO00o.OooOO0) {
            OooO00o.OooOO0o();
        } else if (OooO00o.OooOoo0() && !OooO00o.OooOO0) {
            OooO00o.OooOO0O();
        } else if (!OooO00o.OooOoo() || OooO00o.OooOO0) {
            OooO00o.Oooo00O();
        } else {
            OooO00o.OooOO0o();
        }
    }
}
