// Stand-in for the drag helper the draggable view library bundles: not served by Maven Central; androidx's ViewDragHelper under the names the app's callback uses.
package com.github.selvolia;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

public class OooO0O0_2 {

    private final ViewDragHelper helper;

    OooO0O0_2(final ViewGroup parent, final OooO0OO_2 callback) {
        helper = ViewDragHelper.create(parent, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return callback.OooOOO0(child, pointerId);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return callback.OooO0O0(child, top, dy);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return callback.OooO00o(child, left, dx);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                callback.OooOO0O(changedView, left, top, dx, dy);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                callback.OooOO0o(releasedChild, xvel, yvel);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return parent.getHeight();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return parent.getWidth();
            }
        });
    }

    /**
     * Stops a settle in progress where it is.
     */
    public void Oooo000() {
        helper.abort();
    }

    /**
     * Forgets the gesture being tracked.
     */
    public void OooOooo() {
        helper.cancel();
    }

    boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    boolean smoothSlideViewTo(View child, int left, int top) {
        return helper.smoothSlideViewTo(child, left, top);
    }

    boolean continueSettling() {
        return helper.continueSettling(true);
    }

    boolean isDragging() {
        return helper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
    }

    /**
     * What the dragged view does as it is captured, moved and let go.
     */
    public abstract static class OooO0OO_2 {

        public abstract boolean OooOOO0(View view, int pointerId);

        public int OooO0O0(View child, int top, int dy) {
            return 0;
        }

        public int OooO00o(View child, int left, int dx) {
            return 0;
        }

        public void OooOO0O(View changedView, int left, int top, int dx, int dy) {
        }

        public void OooOO0o(View releasedChild, float xvel, float yvel) {
        }
    }
}
