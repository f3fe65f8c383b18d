/*
 * A FrameLayout that shows an icon and plays a burst of an expanding circle and dots around it
 * when clicked, optionally toggling between an active and an inactive image. The constructor reads
 * styled attributes first and then builds the views, because initViews sizes and tints its
 * children from the values readAttributes stores. A touch on the view shrinks the icon while
 * pressed and calls performClick on release, which reaches onClick through the listener registered
 * in initViews. onClick flips the checked state when an inactive image exists and then calls
 * playAnimation, which cancels any running AnimatorSet and restarts every effect from zero.
 */
package com.dalmera.rubbit.ui.customvies.sparkbutton;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.helpers.CircleView;
import com.dalmera.rubbit.ui.customvies.sparkbutton.helpers.DotsView;

import app.clip.ResourceIds;

import app.model5.SiteInfo;

import app.util2.AppUtils;

public class SparkButton extends FrameLayout implements View.OnClickListener {

    /**
     * Static, so one set of interpolators is shared by every instance; they keep no per-view
     * state.
     */
    private final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final static AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private final static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    ImageView image;
    int imageSize;
    int circleSize;
    int dotsSize;

    int primaryColor;
    int secondaryColor;
    int activeColor;
    int inactiveColor;
    /**
     * -1 means no drawable was supplied; readAttributes uses it as the default, and initViews and
     * onClick branch on it.
     */
    int activeImage = -1;
    int inactiveImage = -1;
    boolean touchAnimationEnabled = true;
    /**
     * Every duration and start delay in playAnimation is divided by this, so a speed of 2 halves
     * them, e.g. the dots run 900 / 2 = 450 ms.
     */
    float animationSpeed = 1f;

    DotsView dotsView;
    CircleView circleView;
    private AnimatorSet animatorSet;


    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    /**
     * Pushes the current primary and secondary colors into both helper views; initViews does the
     * same inline for the initial values.
     */
    private void applyColors() {
        circleView.setColors(
                primaryColor,
                secondaryColor
        );

        dotsView.setColors(
                primaryColor,
                secondaryColor
        );
    }

    private void readAttributes(AttributeSet attrs) {
        // Values are read by index from the styled array, each with a fallback used when the
        // attribute is absent; they must all be read before recycle returns the array.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.resIds142);
        // The 50 dp default is converted to pixels, so all later sizes are pixel values.
        imageSize = a.getDimensionPixelOffset(3, AppUtils.DisplayUtils.dpToPx(50));
        activeImage = a.getResourceId(0, -1);
        inactiveImage = a.getResourceId(4, -1);
        secondaryColor = ContextCompat.getColor(getContext(), a.getResourceId(7, R.color.mp));
        primaryColor = ContextCompat.getColor(getContext(), a.getResourceId(8, R.color.mq));
        activeColor = ContextCompat.getColor(getContext(), a.getResourceId(1, R.color.mo));
        inactiveColor = ContextCompat.getColor(getContext(), a.getResourceId(5, R.color.mo));
        touchAnimationEnabled = a.getBoolean(6, true);
        animationSpeed = a.getFloat(2, 1f);
        a.recycle();

    }

    /**
     * Only onClick (when an inactive image is set) and setChecked change this flag.
     */
    boolean checked = false;

    private void initTouchListener() {
        // With touch animation disabled the listener is null and the platform's normal click
        // handling applies.
        setOnTouchListener( touchAnimationEnabled ? new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press scales the icon to 80% over 150 ms; ACTION_UP and ACTION_CANCEL
                        // both scale it back to 1.
                        image.animate().scaleX(0.8f).scaleY(0.8f).setDuration(150)
                                .setInterpolator(decelerateInterpolator);
                        setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        image.animate().scaleX(1).scaleY(1).setInterpolator(decelerateInterpolator);
                        // Only a press that began here with ACTION_DOWN, and is still flagged as
                        // pressed, turns into a click.
                        if (isPressed()) {
                            performClick();
                            setPressed(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        image.animate().scaleX(1).scaleY(1).setInterpolator(decelerateInterpolator);
                        break;
                }
                // Returning true for every event keeps the rest of the gesture coming here; this
                // also bypasses the view's own click detection, which is why ACTION_UP calls
                // performClick itself.
                return true;
            }
        } : null);
    }

    void initViews() {

        // Sizes are derived from imageSize: for a 100 px icon the circle is 140 px, the dots area
        // 300 px and the largest dot 8 px.
        this.circleSize = (int) ((float) this.imageSize * 1.4f);
        this.dotsSize = (int) ((float) this.imageSize * 3.0f);

        LayoutInflater.from(getContext()).inflate(R.layout.g2, this, true);

        circleView = (CircleView) findViewById(R.id.a3a);
        circleView.setColors(primaryColor, secondaryColor);
        circleView.getLayoutParams().height = circleSize;
        circleView.getLayoutParams().width = circleSize;

        dotsView = (DotsView) findViewById(R.id.a3b);
        dotsView.getLayoutParams().width = dotsSize;
        dotsView.getLayoutParams().height = dotsSize;
        dotsView.setColors(primaryColor, secondaryColor);
        dotsView.setMaxDotSize((int) ((float) this.imageSize * 0.08f));

        image = (ImageView) findViewById(R.id.nr);
        image.getLayoutParams().height = imageSize;
        image.getLayoutParams().width = imageSize;

        // The inactive image wins for the initial display; the active image is shown only when no
        // inactive one was given.
        if (inactiveImage != -1) {
            image.setImageResource(inactiveImage);
            image.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
        } else if (activeImage != -1) {
            image.setImageResource(activeImage);
            image.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP);
        }

        setOnClickListener(this);
        initTouchListener();
    }

    public void setColors(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        applyColors();
    }

    public void playAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }

        // Stops the press scale animation so it does not fight the ObjectAnimators, then collapses
        // every effect so the first frame starts from nothing.
        this.image.animate().cancel();
        this.image.setScaleX(0);
        this.image.setScaleY(0);
        this.circleView.setInnerCircleRadiusProgress(0);
        this.circleView.setOuterCircleRadiusProgress(0);
        this.dotsView.setCurrentProgress(0);

        this.animatorSet = new AnimatorSet();

        ObjectAnimator animatorCircleInnerRadius = ObjectAnimator.ofFloat(this.circleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        // At speed 1 the timeline is: inner circle 0–250 ms, outer circle 200–400 ms, icon scale
        // 250–600 ms with overshoot, dots 50–950 ms.
        animatorCircleInnerRadius.setDuration((long) (250 / animationSpeed));
        animatorCircleInnerRadius.setInterpolator(decelerateInterpolator);

        ObjectAnimator animatorCircleOuterRadius = ObjectAnimator.ofFloat(this.circleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        animatorCircleOuterRadius.setDuration((long) (200 / animationSpeed));
        animatorCircleOuterRadius.setStartDelay((long) (200 / animationSpeed));
        animatorCircleOuterRadius.setInterpolator(decelerateInterpolator);

        ObjectAnimator animatorStarY = ObjectAnimator.ofFloat(image, ImageView.SCALE_Y, 0.2f, 1f);
        animatorStarY.setDuration((long) (350 / animationSpeed));
        animatorStarY.setStartDelay((long) (250 / animationSpeed));
        animatorStarY.setInterpolator(overshootInterpolator);

        ObjectAnimator animatorStarX = ObjectAnimator.ofFloat(image, ImageView.SCALE_X, 0.2f, 1f);
        animatorStarX.setDuration((long) (350 / animationSpeed));
        animatorStarX.setStartDelay((long) (250 / animationSpeed));
        animatorStarX.setInterpolator(overshootInterpolator);

        ObjectAnimator animatorDots = ObjectAnimator.ofFloat(this.dotsView, DotsView.CURRENT_PROGRESS, 0, 1f);
        animatorDots.setDuration((long) (900 / animationSpeed));
        animatorDots.setStartDelay((long) (50 / animationSpeed));
        animatorDots.setInterpolator(accelerateInterpolator);

        this.animatorSet.playTogether(
                animatorCircleInnerRadius,
                animatorCircleOuterRadius,
                animatorStarY,
                animatorStarX,
                animatorDots
        );

        // On cancel the circle and dots reset to zero and the icon to full scale, so a burst cut
        // short by another click or uncheck leaves no partial drawing.
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                circleView.setInnerCircleRadiusProgress(0);
                circleView.setOuterCircleRadiusProgress(0);
                dotsView.setCurrentProgress(0);
                image.setScaleX(1);
                image.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });

        this.animatorSet.start();
    }

    public void setTint(int tint) {
        if (image != null)
            image.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View v) {
        // Without an inactive image there is nothing to toggle, and every click only replays the
        // animation.
        if (inactiveImage != -1) {
            checked = !checked;
            image.setImageResource(checked ? activeImage : inactiveImage);
            image.setColorFilter(checked ? activeColor : inactiveColor, PorterDuff.Mode.SRC_ATOP);

            if (animatorSet != null)
                animatorSet.cancel();

            // Unchecking hides the effects and returns without animating; checking makes them
            // visible again, since an earlier uncheck may have hidden them.
            if (!checked) {
                dotsView.setVisibility(INVISIBLE);
                circleView.setVisibility(GONE);
                return;
            }

            circleView.setVisibility(VISIBLE);
            dotsView.setVisibility(VISIBLE);
        }
        playAnimation();

    }

    /**
     * Refreshes the drawable for the current state but not its color filter; setChecked updates
     * both.
     */
    public void setActiveImage(int activeImageDrawableId) {
        this.activeImage = activeImageDrawableId;
        image.setImageResource(checked ? activeImage : inactiveImage);
    }

    /**
     * Applies from the next playAnimation call, because durations are computed there and not in a
     * running animation.
     */
    public void setAnimationSpeed(float speed) {
        this.animationSpeed = speed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        image.setImageResource(this.checked ? activeImage : inactiveImage);
        image.setColorFilter(this.checked ? activeColor : inactiveColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setEventListener(SiteInfo eventListener) {
    }

    public void setInactiveImage(int inactiveImageDrawableId) {
        this.inactiveImage = inactiveImageDrawableId;
        image.setImageResource(this.checked ? activeImage : inactiveImage);
    }
}
