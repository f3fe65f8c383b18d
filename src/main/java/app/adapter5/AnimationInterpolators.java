package app.adapter5;

import app.anim.SecondaryInterpolator;

import android.animation.TimeInterpolator;

/**
 * Each factory call builds a new interpolator. Nothing is cached or shared between callers.
 */
public final class AnimationInterpolators {

    public static TimeInterpolator createPrimary() {
        TimeInterpolator interpolator = new app.anim.PrimaryInterpolator();
        return interpolator;
    }

    public static TimeInterpolator createSecondary() {
        TimeInterpolator interpolator = new SecondaryInterpolator();
        return interpolator;
    }
}
