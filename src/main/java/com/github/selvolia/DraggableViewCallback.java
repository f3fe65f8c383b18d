package com.github.selvolia;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class DraggableViewCallback extends ViewDragHelper.Callback {
    private DraggableView draggableView;
    private View draggedView;
    private int accumulatedDy;

    public DraggableViewCallback(DraggableView draggableView, View draggedView) {
        this.draggableView = draggableView;
        this.draggedView = draggedView;
    }

    // Only the dragged view can be captured
    @Override public boolean tryCaptureView(View view, int pointerId) {
        return view.equals(draggedView);
    }

    // Vertical position of the dragged view
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // While isAtTopWithSlop() holds, dy adds up across calls. The view stays at 0 until the total
        // reaches dyForSlop.
        if (draggableView.isAtTopWithSlop()) {
            accumulatedDy += dy;

            if (accumulatedDy < draggableView.dyForSlop) {
                // Draggable view doesn't move
                return 0;
            }
        }
        // Reset once past the threshold, so the next drag counts from zero.
        accumulatedDy = 0;
        final int topBound = draggableView.getHeight() - draggableView.getDraggedViewHeightPlusMarginTop();

        if (draggableView.isMinimized() && Math.abs(dy) >= 20
                || !draggableView.isMinimized() && !draggableView.isAtBottom() && !draggableView.keepAtBottom) {
            final int bottomBound = draggableView.getPaddingTop();
            final int heightToSubtract = draggableView.getHeight()
                    - draggableView.getDraggedViewHeightPlusMarginTop() - draggedView.getPaddingBottom();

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
        final int leftBound = draggedView.getLeft();

        // A horizontal move needs |dx| over 30 here; otherwise left stays unchanged.
        if (draggableView.isMinimized() && Math.abs(dx) > 30) {
            return left;
        } else {
            if (draggableView.isAtBottom() && !draggableView.isDraggedToRight()
                    && !draggableView.closeSidewaysDisabled) {
                return left;
            }
        }

        return leftBound;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (draggableView.isAtBottom()) {
            draggableView.updateHorizontalAlpha();
        } else {
            draggableView.resetAlpha();
            draggableView.updateScale();
            draggableView.updatePivot();
            draggableView.updateSecondViewAlpha();
            draggableView.updateSecondViewPosition();
            draggableView.updateBackgroundAlpha();
        }
        draggableView.notifyPosition();
    }

    // Called when the dragged view is let go
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        if (draggableView.isAtBottom() && !draggableView.isDraggedToRight()) {
            releaseHorizontally(xvel);
        } else {
            releaseVertically(yvel);
        }
        draggableView.notifyReleased();
    }

    private void releaseVertically(float yvel) {
        final int velocityDirectionCompensation = 1000;
        // An upward fling of at least 1000 always calls maximize. A downward one of at least 1000
        // never does. Slower releases follow isAboveMiddle().
        if (yvel < 0 && yvel <= -velocityDirectionCompensation
                || !(yvel > 0 && yvel >= velocityDirectionCompensation) && draggableView.isAboveMiddle()) {
            draggableView.maximize();
        } else {
            draggableView.minimize();
        }
    }

    private void releaseHorizontally(float xvel) {
        final int velocityDirectionCompensation = 1500;
        // A fling of at least 1500 either way picks a side unless closeSidewaysDisabled is set. Slower releases
        // fall to shouldCloseToLeft() and shouldCloseToRight().
        if (xvel < 0 && xvel <= -velocityDirectionCompensation && !draggableView.closeSidewaysDisabled) {
            draggableView.closeToLeft();
        } else if (xvel > 0 && xvel >= velocityDirectionCompensation && !draggableView.closeSidewaysDisabled) {
            draggableView.closeToRight();
        } else if (draggableView.shouldCloseToLeft() && !draggableView.closeSidewaysDisabled) {
            draggableView.closeToLeft();
        } else if (!draggableView.shouldCloseToRight() || draggableView.closeSidewaysDisabled) {
            draggableView.minimize();
        } else {
            draggableView.closeToRight();
        }
    }
}
