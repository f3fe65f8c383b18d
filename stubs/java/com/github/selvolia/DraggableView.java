// Stand-in for the draggable view library the app bundles under its own package: not served by Maven Central; only what this app calls.
package com.github.selvolia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import tooltip.core.BaseAnimator;
import tooltip.core.StateListener;

/**
 * A view with two children: the first is dragged between the top (offset 0, maximized) and a
 * small copy at the bottom right (offset 1, minimized), or sideways off the screen from there;
 * the second sits under the first and fades as it shrinks.
 */
public class DraggableView extends FrameLayout {

    /** Vertical distance a drag from the top must cover before the view moves. */
    int dyForSlop;
    /** Keeps the view at the bottom once it is there. */
    boolean keepAtBottom;
    /** Keeps the minimized view from being closed sideways. */
    boolean closeSidewaysDisabled;

    private View dragView;
    private View secondView;
    private ViewDragHelper viewDragHelper;
    private BaseAnimator importantCallback;
    private StateListener draggableListener;
    private float xTopViewScaleFactor = 2f;
    private float yTopViewScaleFactor = 2f;
    private int topViewMarginRight;
    private int topViewMarginBottom;
    private boolean clickToMinimizeEnabled;
    private boolean clickToMaximizeEnabled;
    private boolean changing;
    private int lastState = -1;
    private float downX;
    private float downY;

    public DraggableView(Context context) {
        super(context);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = getChildAt(0);
        secondView = getChildAt(1);
        viewDragHelper = ViewDragHelper.create(this, 1f, new DraggableViewCallback(this, dragView) {
            @Override
            public int getViewVerticalDragRange(View child) {
                return DraggableView.this.getHeight();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return DraggableView.this.getWidth();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int dragTop = dragView == null ? 0 : dragView.getTop();
        int dragLeft = dragView == null ? 0 : dragView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (dragView != null && !isInEditMode()) {
            dragView.offsetTopAndBottom(dragTop - dragView.getTop());
            dragView.offsetLeftAndRight(dragLeft - dragView.getLeft());
            updatePivot();
            updateScale();
            updateSecondViewPosition();
        }
    }

    public void setImportantCallback(BaseAnimator callback) {
        this.importantCallback = callback;
    }

    public void setDraggableListener(StateListener listener) {
        this.draggableListener = listener;
    }

    public void setDyForSlop(int dy) {
        this.dyForSlop = dy;
    }

    public ViewDragHelper getViewDragHelper() {
        return viewDragHelper;
    }

    public void setXTopViewScaleFactor(float factor) {
        this.xTopViewScaleFactor = factor;
    }

    public void setYTopViewScaleFactor(float factor) {
        this.yTopViewScaleFactor = factor;
    }

    public void setTopViewMarginRight(int margin) {
        this.topViewMarginRight = margin;
    }

    public int getTopViewMarginRight() {
        return topViewMarginRight;
    }

    public void setTopViewMarginBottom(int margin) {
        this.topViewMarginBottom = margin;
    }

    public int getTopViewMarginBottom() {
        return topViewMarginBottom;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        this.clickToMinimizeEnabled = enabled;
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        this.clickToMaximizeEnabled = enabled;
    }

    /**
     * 0 with the dragged view at the top, 1 at the bottom.
     */
    public float getVerticalDragOffset() {
        int range = getVerticalDragRange();
        return range <= 0 ? 0f : Math.max(0f, Math.min(1f, dragView.getTop() / (float) range));
    }

    private float getHorizontalDragOffset() {
        return getWidth() == 0 ? 0f : Math.abs(dragView.getLeft()) / (float) getWidth();
    }

    private int getVerticalDragRange() {
        return getHeight() - getDraggedViewHeightPlusMarginTop();
    }

    public int getDraggedViewHeightPlusMarginTop() {
        return (int) (dragView.getHeight() / yTopViewScaleFactor) + topViewMarginBottom;
    }

    /** Maximizes. */
    public void maximize() {
        slideTo(0, 0);
    }

    /** Minimizes. */
    public void minimize() {
        slideTo(0, getVerticalDragRange());
    }

    /** Minimizes at once, without the slide. */
    public void minimizeAtOnce() {
        moveTo(0, getVerticalDragRange());
    }

    /** Puts the dragged view back where its state keeps it after a size change. */
    public void restorePosition() {
        moveTo(0, isMinimized() ? getVerticalDragRange() : 0);
    }

    /** Applies the scale and position the offsets and margins give. */
    public void applyScaleAndPosition() {
        updatePivot();
        updateScale();
        updateSecondViewPosition();
    }

    /** Closes to the left. */
    public void closeToLeft() {
        slideTo(-getWidth(), getVerticalDragRange());
    }

    /** Closes to the right. */
    public void closeToRight() {
        slideTo(getWidth(), getVerticalDragRange());
    }

    /** True while minimized. */
    public boolean isMinimized() {
        return dragView != null && getVerticalDragRange() > 0 && dragView.getTop() >= getVerticalDragRange();
    }

    /** True at the top, where a drag must first cover the slop. */
    boolean isAtTopWithSlop() {
        return dyForSlop > 0 && dragView.getTop() == 0;
    }

    /** True with the dragged view at the bottom. */
    boolean isAtBottom() {
        return dragView.getTop() >= getVerticalDragRange();
    }

    /** True with the dragged view moved right of its place. */
    boolean isDraggedToRight() {
        return dragView.getLeft() > 0;
    }

    /** True above the middle of the drag range. */
    boolean isAboveMiddle() {
        return dragView.getTop() < getVerticalDragRange() / 2;
    }

    /** True near the left edge, where a let-go closes to the left. */
    boolean shouldCloseToLeft() {
        return dragView.getLeft() < -getWidth() / 4;
    }

    /** True near the right edge, where a let-go closes to the right. */
    boolean shouldCloseToRight() {
        return dragView.getLeft() > getWidth() / 4;
    }

    /** Pivot of the dragged view at its bottom right, inside the margins. */
    public void updatePivot() {
        dragView.setPivotX(dragView.getWidth() - topViewMarginRight);
        dragView.setPivotY(dragView.getHeight() - topViewMarginBottom);
    }

    /** Scale of the dragged view by the vertical offset. */
    void updateScale() {
        float offset = getVerticalDragOffset();
        dragView.setScaleX(1f - offset * (1f - 1f / xTopViewScaleFactor));
        dragView.setScaleY(1f - offset * (1f - 1f / yTopViewScaleFactor));
    }

    /** Alpha of the dragged view as it goes sideways. */
    void updateHorizontalAlpha() {
        dragView.setAlpha(1f - getHorizontalDragOffset());
    }

    /** Alpha of the dragged view. */
    public void setDragViewAlpha(float alpha) {
        dragView.setAlpha(alpha);
    }

    /** Full alpha back on the dragged view. */
    void resetAlpha() {
        dragView.setAlpha(1f);
    }

    /** The second view fades as the first one shrinks. */
    void updateSecondViewAlpha() {
        if (secondView != null) {
            secondView.setAlpha(1f - getVerticalDragOffset());
        }
    }

    /** The second view follows the first one's bottom. */
    void updateSecondViewPosition() {
        if (secondView != null) {
            secondView.setTranslationY(dragView.getTop() + dragView.getHeight() - secondView.getTop());
        }
    }

    /** The background fades as the first view shrinks. */
    void updateBackgroundAlpha() {
        if (getBackground() != null) {
            getBackground().setAlpha((int) (255 * (1f - getVerticalDragOffset())));
        }
    }

    /** Tells the callback where the view is. */
    void notifyPosition() {
        if (importantCallback == null) {
            return;
        }
        if (!changing) {
            changing = true;
            importantCallback.onStart();
        }
        importantCallback.setScale(getVerticalDragOffset());
        importantCallback.setProgress(getHorizontalDragOffset());
    }

    /** Tells the callback the view was let go. */
    void notifyReleased() {
        if (importantCallback != null) {
            importantCallback.onReset();
        }
    }

    private void slideTo(int left, int top) {
        if (dragView == null) {
            return;
        }
        if (viewDragHelper.smoothSlideViewTo(dragView, left, top)) {
            postInvalidateOnAnimation();
        } else {
            settled();
        }
    }

    private void moveTo(int left, int top) {
        if (dragView == null) {
            return;
        }
        dragView.offsetLeftAndRight(left - dragView.getLeft());
        dragView.offsetTopAndBottom(top - dragView.getTop());
        applyScaleAndPosition();
        updateSecondViewAlpha();
        updateBackgroundAlpha();
    }

    @Override
    public void computeScroll() {
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (changing && viewDragHelper != null && viewDragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
            settled();
        }
    }

    private void settled() {
        changing = false;
        int state = Math.abs(dragView.getLeft()) >= getWidth() && getWidth() > 0
                ? (dragView.getLeft() < 0 ? 2 : 3) : (isMinimized() ? 1 : 0);
        if (state == lastState) {
            return;
        }
        lastState = state;
        switch (state) {
            case 0:
                if (draggableListener != null) draggableListener.onShow();
                if (importantCallback != null) importantCallback.onEnd();
                break;
            case 1:
                if (draggableListener != null) draggableListener.onHide();
                if (importantCallback != null) importantCallback.onCancel();
                break;
            case 2:
                if (draggableListener != null) draggableListener.onDismiss();
                if (importantCallback != null) importantCallback.onRepeat();
                break;
            default:
                if (draggableListener != null) draggableListener.onUpdate();
                if (importantCallback != null) importantCallback.onRepeat();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || viewDragHelper == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || ev.getActionMasked() == MotionEvent.ACTION_UP) {
            viewDragHelper.cancel();
            return false;
        }
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (viewDragHelper == null) {
            return false;
        }
        viewDragHelper.processTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10 && isHit(ev)) {
                    if (isMinimized() && clickToMaximizeEnabled) {
                        maximize();
                    } else if (!isMinimized() && clickToMinimizeEnabled) {
                        minimize();
                    }
                }
                break;
        }
        return isHit(ev);
    }

    private boolean isHit(MotionEvent ev) {
        return dragView != null && ev.getX() >= dragView.getLeft() && ev.getX() < dragView.getRight()
                && ev.getY() >= dragView.getTop() && ev.getY() < dragView.getBottom();
    }
}
