/*
 * Sets the status bar color of the activity hosting a root view, holding the view through a
 * WeakReference so it can still be freed. While unlocked, setColor applies a color at once and
 * makes it both the start and the end color. lockColor stores an end color and enables blending.
 * updateFraction then mixes start and end with ArgbEvaluator until unlock applies one of them.
 * applyNavigationState sets the navigation bar color separately.
 */
package app.captions;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

import appearance.StatusBarUtils;

public class StatusBarColorAnimator {

    private WeakReference<View> rootRef;
    private ArgbEvaluator       evaluator;
    private int                 startColor;
    private int                 endColor;
    private float               fraction = 0.0f;
    private boolean             isLocked;

    public StatusBarColorAnimator(View root, int initial) {
        this.startColor    = initial;
        this.endColor      = initial;
        this.isLocked      = false;
        this.evaluator     = new ArgbEvaluator();
        this.rootRef       = new WeakReference<>(root);
    }

    private void set(int color) {
        View root = rootRef.get();
        if (root != null) {
            // Assumes the root's context is an Activity; any other context makes this cast throw.
            Activity activity = (Activity) (root.getContext());
            StatusBarUtils.setColor(activity.getWindow(), root, color);
        }
    }

    public void setFraction(boolean force, float newFraction) {
        // Applies only while locked unless forced. A fraction of 0 gives the start color, 1 the
        // end color, and 0.5 the per-channel midpoint.
        if (this.isLocked || force) {
            set((int)evaluator.evaluate(newFraction, this.startColor, this.endColor));
            this.fraction = newFraction;
        }
    }

    public void updateFraction(float newFraction) {
        this.setFraction(false, newFraction);
    }

    public void setColor(int color) {
        // While locked, a new color replaces only the start color and is blended again at the last
        // fraction.
        if (this.isLocked) {
            this.startColor = color;
            this.setFraction(false, this.fraction);
        } else {
            this.set(color);
            this.startColor = color;
            this.endColor   = color;
        }
    }

    /**
     * Leaves the fraction and both colors as they are; only the blending stops.
     */
    public void unlock(boolean useStartColor) {
        this.isLocked = false;
        this.set(useStartColor ? this.startColor : this.endColor);
    }

    public void applyNavigationState(int color) {
        // Does not depend on the lock state or the fraction.
        View view = rootRef.get();
        if (view == null) return;
        // -99 resets the bar color and shows the view instead
        if (color == -99) {
            Window window = ((android.app.Activity) view.getContext()).getWindow();
            StatusBarUtils.setNavigationBarColor(window, 0);
            view.setVisibility(View.VISIBLE);
        } else {
            Window     window = ((android.app.Activity) view.getContext()).getWindow();
            StatusBarUtils.setNavigationBarColor(window, color);
            view.setVisibility(View.GONE);
        }
    }

    public void lockColor(int color) {
        // Nothing is applied yet; the next updateFraction or forced setFraction shows the blend.
        this.endColor   = color;
        this.isLocked   = true;
    }
}
