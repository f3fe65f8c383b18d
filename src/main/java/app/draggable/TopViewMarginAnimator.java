/*
 * Animates the right and bottom margins of a DraggableView's top view between the host's selection
 * values. The starting margins come from the host, then each animateMargins call cancels any
 * running animation, re-reads the current margins from the view and interpolates toward the new
 * pair over 300 ms. A touch view is shown while the animation runs and hidden again when it ends
 * or is cancelled.
 */
package app.draggable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.github.selvolia.DraggableView;

import app.main.contract.MainView;

public class TopViewMarginAnimator {

    private DraggableView draggableView;
    private View view;
    private ValueAnimator marginAnimator;
    private int currentMarginRight, currentMarginBottom;
    private int marginRightTarget, marginBottomTarget;

    /**
     * On cancel or end, the touch view is hidden and the stored start values are refreshed from
     * the view, so the next animation starts from where this one stopped.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            view.setVisibility(View.GONE);
            syncMargins();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setVisibility(View.GONE);
            syncMargins();
        }
    };

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // progressedRight moves toward marginBottomTarget, which holds the marginRight
            // argument, and progressedBottom toward marginRightTarget, which holds marginBottom.
            // For example, start 0 and target 40 at fraction 0.5 gives 20.
            float percent = animation.getAnimatedFraction();
            int progressedRight = (int) (currentMarginRight +
                    (marginBottomTarget - currentMarginRight) * percent);
            int progressedBottom = (int) (currentMarginBottom +
                    (marginRightTarget - currentMarginBottom) * percent);
            applyMargins(progressedRight, progressedBottom);
        }
    };

    public TopViewMarginAnimator(MainView view, DraggableView windowView, View touchView) {
        this.view = touchView;
        this.draggableView = windowView;
        int[] selectionMargins = view.getSelectedIndexes();
        currentMarginRight = selectionMargins[0];
        currentMarginBottom = selectionMargins[1];
        draggableView.setTopViewMarginRight(currentMarginRight);
        draggableView.setTopViewMarginBottom(currentMarginBottom);
    }

    private void applyMargins(int right, int bottom) {
        draggableView.setTopViewMarginRight(right);
        draggableView.setTopViewMarginBottom(bottom);
        // Moving the margins changes the top view's bounds, so the pivot is recomputed on every
        // frame.
        draggableView.updatePivot();
    }

    private void syncMargins() {
        currentMarginRight = draggableView.getTopViewMarginRight();
        currentMarginBottom = draggableView.getTopViewMarginBottom();
    }

    public void animateMargins(int marginRight, int marginBottom, boolean animate) {
        if (marginAnimator != null)
            marginAnimator.cancel();
        view.setVisibility(View.GONE);
        // Cancelling the old animator fires animatorListener, and this call then re-reads the
        // margins so that start values match what the view shows.
        syncMargins();
        if (currentMarginRight != marginRight || currentMarginBottom != marginBottom) {
            if (animate) {
                view.setVisibility(View.VISIBLE);
                marginBottomTarget = marginRight;
                marginRightTarget = marginBottom;
                // ofInt(0, 1) only supplies the timing; the update listener uses the animated
                // fraction, not the int value.
                marginAnimator = ValueAnimator.ofInt(0, 1);
                marginAnimator.setDuration(300);
                marginAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
                marginAnimator.addUpdateListener(updateListener);
                marginAnimator.addListener(animatorListener);
                marginAnimator.start();
            }
        }
    }
}
