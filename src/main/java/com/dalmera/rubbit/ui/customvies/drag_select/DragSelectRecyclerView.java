/*
 * Intercepts touches while drag selection is on: each move finds the row under the finger and asks
 * the DragSelectAdapter to select from the starting row to that row, and lifting or cancelling
 * ends the mode and calls onLoadMore. It tracks the lowest and highest rows reached, so rows
 * passed over and then left behind get cleared. Other events, and every event while the mode is
 * off or the list is empty, go to the normal RecyclerView handling.
 */
package com.dalmera.rubbit.ui.customvies.drag_select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that, while drag selection is active, selects the rows from the first one to the
 * row under the finger, until the finger is lifted.
 */
public class DragSelectRecyclerView extends RecyclerView {

    private boolean dragSelectActive;
    private int initialSelection = -1;
    private int lastDraggedIndex = -1;
    private int minReached = -1;
    private int maxReached = -1;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragSelectActive(boolean active, int initialSelection) {
        // Turning on is refused unless the adapter is a DragSelectAdapter; turning off needs no
        // adapter and leaves the previous indices as they were.
        if (active && !(getAdapter() instanceof DragSelectAdapter)) {
            return;
        }
        this.dragSelectActive = active;
        if (active) {
            ((DragSelectAdapter) getAdapter()).setSelected(initialSelection, true);
            this.initialSelection = initialSelection;
            lastDraggedIndex = initialSelection;
            minReached = initialSelection;
            maxReached = initialSelection;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!dragSelectActive || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return super.dispatchTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            dragSelectActive = false;
            ((DragSelectAdapter) getAdapter()).onLoadMore();
            return true;
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            View child = findChildViewUnder(e.getX(), e.getY());
            int index = child == null ? NO_POSITION : getChildAdapterPosition(child);
            // Moves over a gap between rows, or within the same row, do nothing, so selectRange
            // runs once per newly reached row.
            if (index != NO_POSITION && index != lastDraggedIndex) {
                lastDraggedIndex = index;
                // Example: start at 5, drag to 9, then back to 7; min is 5 and max is 9, so rows 5
                // to 7 are selected and rows 8 and 9 are cleared.
                minReached = Math.min(minReached, index);
                maxReached = Math.max(maxReached, index);
                ((DragSelectAdapter) getAdapter()).selectRange(initialSelection, index, minReached, maxReached);
            }
            return true;
        }
        return super.dispatchTouchEvent(e);
    }
}
