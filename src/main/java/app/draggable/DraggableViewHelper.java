/*
 * Connects a DraggableView to a host Callback and a BackgroundFader. The helper registers itself
 * as the draggable view's callback and forwards its start, end, cancel and scale events to the
 * Callback, keeping the bottom view's visibility and the scrim in step. Two global-layout
 * listeners handle the first layout, which restores the expanded, collapsing or hidden state, and
 * later height changes of the top view. The views and the fader are looked up only when
 * isDragAvailable() is true and stay null otherwise, so most methods test that first.
 */
package app.draggable;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalmera.rubbit.R;
import com.github.selvolia.DraggableView;

import app.captions.TouchConsumer;
import app.main.contract.MainView;
import app.ui.detail.MediaDetailFragment;

import app.util2.Logger2;
import app.util2.AppUtils.DisplayUtils;

import tooltip.core.BaseAnimator;
import tooltip.core.StateListener;
import app.util2.AppUtils;

public class DraggableViewHelper extends BaseAnimator {

    private int touchSlop;
    private DraggableView draggableView;
    private BackgroundFader fader;
    private View topView;
    private View bottomView;
    private TopViewMarginAnimator marginAnimator;
    private Callback callback;

    // Re-lays out the draggable view when the top view's laid-out height no longer matches its measured height.
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The listener stays registered until unbindKeyboardListener, so it checks the
            // callback state on every layout pass.
            if (callback == null || !callback.isDragAvailable() || callback.isHidden())
                return;
            int measuredTop = topView.getMeasuredHeight();
            int currentTop = topView.getBottom() - topView.getTop();
            // touchSlop is 10 dp in pixels. Both heights must be positive, so passes where the
            // view is not yet measured or laid out are ignored.
            if (Math.abs(measuredTop - currentTop) > touchSlop &&
                    measuredTop > 0 && currentTop > 0)
                draggableView.restorePosition();
        }
    };

    /**
     * One-shot listener. It removes itself first, then restores the state the host reports once
     * the draggable view has been laid out.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            AppUtils.removeLayoutListener(draggableView, this);
            if (!callback.isDragAvailable())
                return;
            if (callback.isHidden()) {
                callback.setDraggingLocked(false);
                callback.setDragLocked(false);
                callback.onMaximized();
            } else {
                // Sizes the scrim range for the current drag progress before any position change
                // below.
                fader.setMaxOffset(callback.getDragProgress());
                // For the expanded or collapsing states, the view fades in over 400 ms and is
                // snapped minimized at once. The follow-up is posted so that it runs after this
                // layout pass.
                if (callback.isExpanded() || callback.isCollapsing()) {
                    draggableView.setAlpha(0f);
                    draggableView.animate().alpha(1f).setDuration(400).setListener(null).start();
                    bottomView.setVisibility(View.GONE);
                    draggableView.minimizeAtOnce();
                    Runnable runnable = callback.isExpanded() ? this::resetDragState
                            : this::collapseAfterLayout;
                    draggableView.post(runnable);
                } else if (!MediaDetailFragment.isTablet) {
                    callback.onMaximized();
                }
                // Drag locks are released on both branches, but only after the state has been
                // restored.
                callback.setDraggingLocked(false);
                callback.setDragLocked(false);
            }
        }

        // Aborts any drag in progress, maximizes, then cancels the drag helper so no half-finished
        // gesture remains.
        private void resetDragState() {
            if (callback.isDragAvailable()) {
                draggableView.getViewDragHelper().abort();
                draggableView.maximize();
                draggableView.getViewDragHelper().cancel();
            }
        }

        // Replays the callback sequence of a full collapse (maximized, minimize start, offset 1,
        // collapsed) so the host ends up in the collapsed state without a gesture.
        private void collapseAfterLayout() {
            if (callback.isDragAvailable()) {
                callback.onMaximized();
                callback.onMinimizeStart();
                callback.onDragOffset(1f);
                callback.onCollapsed();
            }
        }
    };

    /**
     * Posted 200 ms after onEnd. It removes the scrim only if the view has settled exactly at
     * offset 0 or 1, and any exception from reading the offset is ignored.
     */
    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback.isDragAvailable())
                try {
                    if (draggableView.getVerticalDragOffset() == 0f ||
                            draggableView.getVerticalDragOffset() == 1f)
                        fader.clearBackground();
                } catch (Exception e) {
                }
        }
    };


    private StateListener dragListener = new StateListener() {
        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
            // onHide and onUpdate both report the end of a drag to the host.
            if (callback.isDragAvailable())
                callback.onDragEnd();
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onUpdate() {
            if (callback.isDragAvailable())
                callback.onDragEnd();
        }
    };

    public DraggableViewHelper(View rootView, Callback callback) {
        this.callback = callback;
        this.touchSlop = DisplayUtils.dpToPx(10f);
        if (callback.isDragAvailable()) {
            // These lookups run only when dragging is available, and every later use of these
            // fields depends on that.
            draggableView = (DraggableView) rootView.findViewById(R.id.iq);
            topView = rootView.findViewById(R.id.a21);
            bottomView = rootView.findViewById(R.id.e5);
            View touchView = rootView.findViewById(R.id.hr);
            touchView.setOnTouchListener(new TouchConsumer());
            marginAnimator = new TopViewMarginAnimator(callback.getResultHost(), draggableView, touchView);
            draggableView.setImportantCallback(this);
            draggableView.setDyForSlop((int) rootView.getResources().getDimension(R.dimen.gf));
            draggableView.setDraggableListener(dragListener);
            fader = new BackgroundFader(rootView.getContext(), rootView.findViewById(R.id.zo));
            // Initial scrim state. A hidden view gets no background. Expanded or collapsing gets
            // the scrim at offset 1, which is split ratio 1 and alpha 0. Any other state starts
            // without a background.
            if (callback.isHidden()) {
                bottomView.setVisibility(View.GONE);
                fader.clearBackground();
            } else {
                if (callback.isExpanded() || callback.isCollapsing()) {
                    bottomView.setVisibility(View.GONE);
                    fader.applyBackground();
                    fader.updateProgress(1f);
                } else {
                    fader.clearBackground();
                }
            }
            draggableView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            topView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            // Runs with animation, so collapseView is posted to restore the position after layout.
            updateLayout(callback.getHostActivity().getResources().getConfiguration(), true);
        }
    }

    private void collapseView() {
        if (callback.isDragAvailable())
            draggableView.restorePosition();
    }

    /**
     * Hides the bottom view as soon as the host is told the minimize has started.
     */
    @Override
    public void onStart() {
        Logger2.log("DraggableViewHelper", "On Change Start");
        if (callback.isDragAvailable()) {
            callback.onMinimizeStart();
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnd() {
        Logger2.log("DraggableViewHelper", "On Completely Maximized");
        if (callback.isDragAvailable()) {
            callback.onMaximized();
            // The bottom view fades back in over 200 ms while settleRunnable clears the scrim once
            // the offset settles.
            topView.postDelayed(settleRunnable, 200);
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setAlpha(0f);
            bottomView.animate().alpha(1f).setListener(null).setDuration(200).start();
        }
    }

    @Override
    public void onCancel() {
        Logger2.log("DraggableViewHelper", "OnCompletelyMinimized");
        if (callback.isDragAvailable()) {
            callback.onCollapsed();
            fader.clearBackground();
            // Resets the drag view to fully opaque and clears the scrim once the view reports its
            // fully minimized state.
            draggableView.setDragViewAlpha(1f);
        }
    }

    @Override
    public void onRepeat() {
        Logger2.log("DraggableViewHelper", "On Dismissed");
    }

    @Override
    public void onReset() {

    }

    @Override
    public void setProgress(float percent) {
        Logger2.log("DraggableViewHelper", "HorizontalPositionChanged : " + percent);
        // Unlike the other events, this is forwarded without the isDragAvailable check.
        callback.onHorizontalDrag(percent);
    }

    /**
     * Vertical offset drives both the host and the scrim; intermediate values attach the scrim if
     * no background is set.
     */
    @Override
    public void setScale(float percent) {
        Logger2.log("DraggableViewHelper", "VerticalPositionChanged : " + percent);
        if (callback.isDragAvailable()) {
            callback.onDragOffset(percent);
            fader.updateProgress(percent);
        }
    }

    /**
     * 0.0001 is neither 0 nor 1, so updateProgress attaches the scrim if no background is set.
     * Alpha becomes (1 - 0.0001) * 255, truncated to 254.
     */
    public void resetProgress() {
        fader.updateProgress(0.0001f);
    }

    /**
     * Exact float comparison against the draggable view's vertical offset. Only the end values 0
     * and 1 count.
     */
    public boolean isMinimized() {
        return draggableView.getVerticalDragOffset() == 0f;
    }

    public boolean isMaximized() {
        return draggableView.getVerticalDragOffset() == 1f;
    }

    public void resetDraggable() {
        if (callback.isDragAvailable())
            draggableView.maximize();
    }

    /**
     * Unlike updateLayout, the scrim range is updated immediately, using the measured height at
     * the moment of the call.
     */
    public void setScaleFactors(float xFactor, float yFactor, float maxOffset) {
        draggableView.setXTopViewScaleFactor(xFactor);
        draggableView.setYTopViewScaleFactor(yFactor);
        draggableView.restorePosition();
        fader.setMaxOffset(maxOffset);
    }

    /**
     * Dragging is disabled while hidden. The scrim range update is delayed 120 ms so it reads a
     * later measured height.
     */
    public void updateLayout(Configuration newConfig, boolean withAnimation) {
        if (callback.isDragAvailable()) {
            draggableView.setEnabled(!callback.isHidden());
            draggableView.restorePosition();
            fader.scheduleUpdate(callback.getDragProgress());
            if (callback.isHidden())
                bottomView.setVisibility(View.GONE);
            else {
                bottomView.setVisibility(View.VISIBLE);
                if (withAnimation)
                    draggableView.post(this::collapseView);
            }
        }
    }

    public void stopDragging() {
        if (callback.isDragAvailable())
            draggableView.minimize();
    }

    public void unbindKeyboardListener() {
        AppUtils.removeLayoutListener(topView, keyboardLayoutListener);
    }

    /**
     * When disabling, an ACTION_CANCEL event is sent through both the intercept and touch handlers
     * so a drag in progress ends before input is turned off.
     */
    public void setDragEnabled(boolean enabled) {
        if (!enabled) {
            MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, -1);
            draggableView.onInterceptTouchEvent(event);
            draggableView.onTouchEvent(event);
        }
        draggableView.setEnabled(enabled);
    }

    public void restoreMargins() {
        // Index 0 is used as the right margin and index 1 as the bottom margin, always animated.
        int[] selectionMargins = callback.getResultHost().getSelectedIndexes();
        marginAnimator.animateMargins(selectionMargins[0], selectionMargins[1], true);
    }

    /**
     * Host contract. The is* queries are read on nearly every event, and the on* methods report
     * drag phases to the host.
     */
    public interface Callback {
        Activity getHostActivity();

        boolean isCollapsing();

        boolean isHidden();

        boolean isExpanded();

        boolean isDragAvailable();

        float getDragProgress();

        MainView getResultHost();

        void onMaximized();

        void onCollapsed();

        void onHorizontalDrag(float percent);

        void onDragEnd();

        void onDragOffset(float percent);

        void onMinimizeStart();

        void setDragLocked(boolean locked);

        void setDraggingLocked(boolean lock);
    }
}
