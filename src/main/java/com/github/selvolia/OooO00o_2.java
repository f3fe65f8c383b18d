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
        // While isAtTopWithSlop() holds, dy adds up across calls. The view stays at 0 until the total
        // reaches dyForSlop.
        if (OooO00o.isAtTopWithSlop()) {
            OooO0OO += dy;

            if (OooO0OO < OooO00o.dyForSlop) {
                // Draggable view doesn't move
                return 0;
            }
        }
        // Reset once past the threshold, so the next drag counts from zero.
        OooO0OO = 0;
        final int topBound = OooO00o.getHeight() - OooO00o.getDraggedViewHeightPlusMarginTop();

        if (OooO00o.isMinimized() && Math.abs(dy) >= 20
                || !OooO00o.isMinimized() && !OooO00o.isAtBottom() && !OooO00o.keepAtBottom) {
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
        if (OooO00o.isMinimized() && Math.abs(dx) > 30) {
            return left;
        } else {
            if (OooO00o.isAtBottom() && !OooO00o.isDraggedToRight()
                    && !OooO00o.closeSidewaysDisabled) {
                return left;
            }
        }

        return leftBound;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (OooO00o.isAtBottom()) {
            OooO00o.updateHorizontalAlpha();
        } else {
            OooO00o.resetAlpha();
            OooO00o.updateScale();
            OooO00o.updatePivot();
            OooO00o.updateSecondViewAlpha();
            OooO00o.updateSecondViewPosition();
            OooO00o.updateBackgroundAlpha();
        }
        OooO00o.notifyPosition();
    }

    // Called when the dragged view is let go
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        if (OooO00o.isAtBottom() && !OooO00o.isDraggedToRight()) {
            OooOOO(xvel);
        } else {
            OooOOOO(yvel);
        }
        OooO00o.notifyReleased();
    }

    private void OooOOOO(float yvel) {
        final int velocityDirectionCompensation = 1000;
        // An upward fling of at least 1000 always calls maximize. A downward one of at least 1000
        // never does. Slower releases follow isAboveMiddle().
        if (yvel < 0 && yvel <= -velocityDirectionCompensation
                || !(yvel > 0 && yvel >= velocityDirectionCompensation) && OooO00o.isAboveMiddle()) {
            OooO00o.maximize();
        } else {
            OooO00o.minimize();
        }
    }

    private void OooOOO(float xvel) {
        final int velocityDirectionCompensation = 1500;
        // A fling of at least 1500 either way picks a side unless closeSidewaysDisabled is set. Slower releases
        // fall to shouldCloseToLeft() and shouldCloseToRight().
        if (xvel < 0 && xvel <= -velocityDirectionCompensation && !OooO00o.closeSidewaysDisabled) {
            OooO00o.closeToLeft();
        } else if (xvel > 0 && xvel >= velocityDirectionCompensation && !OooO00o.closeSidewaysDisabled) {
            OooO00o.closeToRight();
        } else if (OooO00o.shouldCloseToLeft() && !OooO00o.closeSidewaysDisabled) {
            OooO00o.closeToLeft();
        } else if (!OooO00o.shouldCloseToRight() || OooO00o.closeSidewaysDisabled) {
            OooO00o.minimize();
        } else {
            OooO00o.closeToRight();
        }
    }
}
