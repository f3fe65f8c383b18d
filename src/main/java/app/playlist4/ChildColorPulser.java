/*
 * Animates a colour pulse across every leaf view inside a container. attach collects the non-group
 * descendants as weak references and starts an endless animator. Each frame blends the two theme
 * colours and paints every leaf, CircleViews through their fill and other views through their
 * background. stopPulse cancels the animator and forgets the views.
 */
package app.playlist4;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapter5.ArgbEvaluator2;

import theming.ThemeUtils;

public class ChildColorPulser implements ValueAnimator.AnimatorUpdateListener {
    int startColor;
    int endColor;
    private ValueAnimator animator;
    private ArgbEvaluator2 colorEvaluator = new ArgbEvaluator2();
    private List<WeakReference<View>> views;

    public ChildColorPulser(Context context) {
        startColor = ThemeUtils.getThemeColor(context, R.attr.gs);
        endColor = ThemeUtils.getThemeColor(context, R.attr.gq);
    }

    private void setChildColor(int i) {
        if (views == null) {
            return;
        }

        // Views that have been garbage collected come back null and are skipped.
        for (int i1 = 0; i1 < views.size(); i1++) {
            View item = views.get(i1).get();
            if (item != null) {
                if (item instanceof CircleView) {
                    ((CircleView) item).setFillColor(i);
                }
                else {
                    item.setBackgroundColor(i);
                }
            }
        }
    }

    /**
     * Recurses into nested groups, so only leaves are painted and the groups keep their own
     * colours; views is appended to, which is why attach clears it first.
     */
    private void collectChildViews(ViewGroup group) {
        if  (views == null) {
            views = new ArrayList<>();
        }

        int count = group.getChildCount();
        for (int j = 0; j < count; j++) {
            View item = group.getChildAt(j);
            if (item instanceof ViewGroup) {
                collectChildViews((ViewGroup) item);
            } else {
                views.add(new WeakReference(item));
            }
        }
    }

    private void clearViews() {
        if (animator != null)
            animator.cancel();
        animator = null;

        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).clear();
            }
            views.clear();
        }
    }

    private void startPulse() {
        // The five values are spread evenly over 1500 ms, giving four 375 ms segments: fade to the
        // end colour, hold, fade back, hold.
        animator = ValueAnimator.ofFloat(0.0F, 1.0F, 1.0F, 0.0F, 0.0F);
        animator.setDuration(1500);
        animator.addUpdateListener(this);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopPulse() {
        clearViews();
    }

    public void attach(ViewGroup container) {
        // Clearing first stops an earlier animator and drops earlier views, so repeated attach
        // calls don't stack pulses or paint old views.
        clearViews();
        collectChildViews(container);
        startPulse();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int color = (int) colorEvaluator.evaluate((float) valueAnimator.getAnimatedValue(), startColor, endColor);
        setChildColor(color);
    }
}
