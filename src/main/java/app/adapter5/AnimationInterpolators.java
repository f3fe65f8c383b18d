/*
 * Static factories that each return a new TimeInterpolator: createPrimary a linear-out-slow-in
 * curve that decelerates, createSecondary a fast-out-linear-in curve that accelerates.
 */
package app.adapter5;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import android.animation.TimeInterpolator;

public final class AnimationInterpolators {

    public static TimeInterpolator createPrimary() {
        TimeInterpolator interpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
        return interpolator;
    }

    public static TimeInterpolator createSecondary() {
        TimeInterpolator interpolator = new FastOutLinearInInterpolator();
        return interpolator;
    }
}
