package tooltip.core;

/**
 * Abstract base class for implementing custom tooltip animators.
 * <p>
 * An animator reacts to lifecycle events such as start, end, cancel, repeat and reset,
 * and receives progress and scale values.
 */
public abstract class BaseAnimator {

    /**
     * These flags are public and have no accessors. Nothing in this class keeps them consistent
     * with each other; callers and subclasses set them directly.
     */
    public boolean enabled = true;

    public boolean animating = false;

    public boolean reversed = false;

    /**
     * The abstract setters below do not assign the progress or scale fields. An implementation
     * must store the values itself if anything reads those fields.
     */
    public boolean started = false;

    /**
     * Current progress of the animation.
     */
    public float progress = 0;

    /**
     * Current visual scale factor.
     */
    public float scale = 0;

    /**
     * Called when the animation begins.
     */
    public abstract void onStart();

    /**
     * Called when the animation completes.
     */
    public abstract void onEnd();

    /**
     * Called when the animation is canceled.
     */
    public abstract void onCancel();

    /**
     * Called when the animation repeats.
     */
    public abstract void onRepeat();

    /**
     * Called when the animation is reset.
     */
    public abstract void onReset();

    /**
     * Updates the animation progress.
     *
     * @param progress Current animation progress.
     */
    public abstract void setProgress(float progress);

    /**
     * Updates the animation scale value.
     *
     * @param scale Current animation scale.
     */
    public abstract void setScale(float scale);

}
