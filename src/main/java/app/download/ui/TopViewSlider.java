package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dalmera.rubbit.R;
import com.github.selvolia.DraggableView;

import app.main.contract.MainView;

/**
 * Animates the draggable view's top bottom margin toward a target and reports every intermediate
 * value through onMarginChanged.
 */
public abstract class TopViewSlider {

    private DraggableView draggableView;
    private int targetMargin;

    private ValueAnimator animator;
    private int marginRight;
    private int marginBottom;

    private View view;

    public TopViewSlider(MainView host, DraggableView draggableView, View view) {
        this.view = view;
        this.draggableView = draggableView;

        // Obtain the top view margin right from dimen resources.
        marginRight = (int) draggableView.getResources().getDimension(R.dimen.c1);
        marginBottom = host.getThemeColor();
        draggableView.setTopViewMarginBottom(marginBottom);
    }

    private void applyMargin(int margin) {
        draggableView.setTopViewMarginBottom(margin);
        draggableView.updatePivot();
        onMarginChanged(margin);
    }

    private void saveMargins() {
        marginRight = draggableView.getTopViewMarginRight();
        marginBottom = draggableView.getTopViewMarginBottom();
    }

    public int getMarginRight() {
        return marginRight;
    }

    public abstract void onMarginChanged(int marginBottom);

    /**
     * Given a margin value animate the top view to the expected margin value.
     *
     * @param margin to apply to the top view.
     * @param animate if the value should be animated the value will be animated.
     */
    public void animateMarginTo(int margin, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        // The view is hidden before the early return, so it stays visible only while an animation
        // is running.
        view.setVisibility(View.GONE);
        // Takes the current margin, possibly from mid-animation, as the new start, so an
        // interrupted animation continues from where it stopped.
        saveMargins();

        // Returns without touching the margin when it already equals the target; when animate is
        // false the target margin is applied at once.
        if (marginBottom == margin) {
            return;
        }
        if (!animate) {
            applyMargin(margin);
            saveMargins();
            return;
        }
        view.setVisibility(View.VISIBLE);
        targetMargin = margin;

        // Only the animated fraction is used. With marginBottom 100, targetMargin 300 and fraction
        // 0.5, the applied margin is 200.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.start();
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            view.setVisibility(View.GONE);
            saveMargins();// Save margins when animation ends or is canceled.
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setVisibility(View.GONE);
            saveMargins();// Save margins when animation ends or is canceled.
        }
    };

    private ValueAnimator.AnimatorUpdateListener updateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // marginBottom keeps its start value for the whole run because it is only
                    // re-saved on end or cancel. The int cast truncates.
                    int newMarginBottom =
                            (int)
                                    (marginBottom
                                            + (targetMargin - marginBottom)
                                                    * animation.getAnimatedFraction());
                    applyMargin(newMarginBottom);
                }
            };
}
