/*
 * Draws a play triangle that morphs into two pause bars and back, using two four-point paths
 * filled with one Paint. onSizeChanged computes the target corners of both shapes from the view
 * size and puts the moving corners on the play shape. setToPause and setToPlay start one
 * ObjectAnimator per moving coordinate toward the other shape, and onDraw rebuilds both paths from
 * the current coordinates. The state field records the target shape; play, pause and toggle all go
 * through those guarded setters with animDuration, and onSizeChanged reapplies the saved state
 * after layout.
 */
package com.dalmera.rubbit.ui.customvies;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MaterialPlayPauseButton extends View {

    /**
     * Target corners of the left shape's right edge in pause state; with the play* fields they are
     * the end values for animatePauseLeft and animatePlayLeft.
     */
    int pauseBottomX = 0;


    int pauseBottomY = 0;

    int pauseTopX = 0;


    /**
     * pathBottomX/Y and pathStartX/Y are the fixed outer-left corners of the left shape, set only
     * in onSizeChanged and never animated.
     */
    int pathBottomX = 0;
    int pauseTopY = 0;

    int pathBottomY = 0;


    int pathStartX = 0;
    int playBottomX = 0;


    int pathStartY = 0;
    int playBottomY = 0;


    /**
     * pauseRight* and playRight* hold the four target corners of the right shape for each state.
     */
    int pauseRightTopX = 0;


    int playTopY = 0;
    int playTopX = 0;


    int pauseRightBottomX = 0;
    int pauseRightBottomY = 0;
    int pauseRightRightBottomX = 0;

    int pauseRightTopY = 0;

    int pauseRightRightBottomY = 0;
    int pauseRightRightTopY = 0;

    int pauseRightRightTopX = 0;


    int playRightBottomX = 0;
    int playRightBottomY = 0;

    int playRightTopX = 0;
    int playRightTopY = 0;
    int playRightRightBottomX = 0;

    int playRightRightBottomY = 0;
    int playRightRightTopX = 0;
    int playRightRightTopY = 0;



    /**
     * Duration in milliseconds used by play, pause and toggle.
     */
    public int animDuration = 120;
    /**
     * Current, animated corners of the left shape's right edge; the animated property names lack
     * the trailing underscore and map to the setters below.
     */
    int leftRightBottomEdgeX_ = 0;
    int leftRightBottomEdgeY_ = 0;
    int leftRightTopEdgeX_ = 0;
    int leftRightTopEdgeY_ = 0;
    int height;
    /**
     * Current, animated corners of the right shape, drawn in the order left top, right top, right
     * bottom, left bottom.
     */
    int rightLeftBottomEdgeX;
    int rightLeftBottomEdgeY;
    int rightLeftTopEdgeX;
    int rightLeftTopEdgeY;
    int rightRightBottomEdgeX;
    int rightRightBottomEdgeY;
    int rightRightTopEdgeX;
    int rightRightTopEdgeY;
    int size;
    /**
     * 0 while the play triangle is the target, 1 while the pause bars are; only setToPlay,
     * setToPause and onSizeChanged change it.
     */
    int state;
    int width;
    int centerX;
    int centerY;
    Paint paint;

    public MaterialPlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    // The edge setters are called through ObjectAnimator by property name
    private void setLeftRightBottomEdgeX(int v) {
        leftRightBottomEdgeX_ = v;
    }

    private void setLeftRightBottomEdgeY(int v) {
        leftRightBottomEdgeY_ = v;
    }

    private void setLeftRightTopEdgeX(int v) {
        leftRightTopEdgeX_ = v;
    }

    private void setLeftRightTopEdgeY(int v) {
        leftRightTopEdgeY_ = v;
    }

    private void setRightLeftBottomEdgeX(int v) {
        rightLeftBottomEdgeX = v;
    }

    private void setRightLeftBottomEdgeY(int y) {
        // Only this setter invalidates; the other edge setters just store, so repaints during a
        // transition come from the rightLeftBottomEdgeY animation, which both right-side animate
        // methods start with the same duration as the rest.
        rightLeftBottomEdgeY = y;
        invalidate();
    }

    private void setRightLeftTopEdgeX(int v) {
        rightLeftTopEdgeX = v;
    }

    private void setRightLeftTopEdgeY(int v) {
        rightLeftTopEdgeY = v;
    }

    private void setRightRightBottomEdgeX(int v) {
        rightRightBottomEdgeX = v;
    }

    private void setRightRightBottomEdgeY(int v) {
        rightRightBottomEdgeY = v;
    }

    private void setRightRightTopEdgeX(int v) {
        rightRightTopEdgeX = v;
    }

    private void setRightRightTopEdgeY(int v) {
        rightRightTopEdgeY = v;
    }

    void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    void animatePauseLeft(long duration) {
        // Each animation starts from the current coordinate rather than the other state's target,
        // so reversing mid-transition continues from where the corners are now.
        ObjectAnimator animation = ObjectAnimator.ofInt(this,
                "leftRightTopEdgeX", leftRightTopEdgeX_, pauseTopX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "leftRightTopEdgeY",
                leftRightTopEdgeY_, pauseTopY);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "leftRightBottomEdgeX",
                leftRightBottomEdgeX_, pauseBottomX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "leftRightBottomEdgeY",
                leftRightBottomEdgeY_, pauseBottomY);
        animation.setDuration(duration);
        animation.start();
    }

    void animatePlayLeft(long duration) {

        ObjectAnimator animation = ObjectAnimator.ofInt(this,
                "leftRightTopEdgeX", leftRightTopEdgeX_, playTopX);
        animation.setDuration(duration);

        animation.start();
        animation = ObjectAnimator.ofInt(this, "leftRightTopEdgeY",
                leftRightTopEdgeY_, playTopY);
        animation.setDuration(duration);

        animation.start();
        animation = ObjectAnimator.ofInt(this, "leftRightBottomEdgeX",
                leftRightBottomEdgeX_, playBottomX);
        animation.setDuration(duration);

        animation.start();
        animation = ObjectAnimator.ofInt(this, "leftRightBottomEdgeY",
                leftRightBottomEdgeY_, playBottomY);
        animation.setDuration(duration);

        animation.start();

    }

    void animatePauseRight(long duration) {
        ObjectAnimator animation = ObjectAnimator.ofInt(this,
                "rightLeftTopEdgeX", rightLeftTopEdgeX, pauseRightTopX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightLeftTopEdgeY",
                rightLeftTopEdgeY, pauseRightTopY);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightRightTopEdgeX",
                rightRightTopEdgeX, pauseRightRightTopX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightRightTopEdgeY",
                rightRightTopEdgeY, pauseRightRightTopY);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightLeftBottomEdgeX",
                rightLeftBottomEdgeX, pauseRightBottomX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightLeftBottomEdgeY",
                rightLeftBottomEdgeY, pauseRightBottomY);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightRightBottomEdgeX",
                rightRightBottomEdgeX, pauseRightRightBottomX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightRightBottomEdgeY",
                rightRightBottomEdgeY, pauseRightRightBottomY);
        animation.setDuration(duration);
        animation.start();

    }

    public void pause() {
        setToPause(animDuration);
    }

    void animatePlayRight(long duration) {
        ObjectAnimator animation = ObjectAnimator.ofInt(this,
                "rightLeftTopEdgeX", rightLeftTopEdgeX, playRightTopX);

        animation.setDuration(duration);
        animation.start();

        animation = ObjectAnimator.ofInt(this, "rightLeftTopEdgeY",
                rightLeftTopEdgeY, playRightTopY);

        animation.setDuration(duration);
        animation.start();

        animation = ObjectAnimator.ofInt(this, "rightRightTopEdgeX",
                rightRightTopEdgeX, playRightRightTopX);
        animation.setDuration(duration);
        animation.start();
        animation = ObjectAnimator.ofInt(this, "rightRightTopEdgeY",
                rightRightTopEdgeY, playRightRightTopY);

        animation.setDuration(duration);
        animation.start();

        animation = ObjectAnimator.ofInt(this, "rightLeftBottomEdgeX",
                rightLeftBottomEdgeX, playRightBottomX);
        animation.setDuration(duration);
        animation.start();

        animation = ObjectAnimator.ofInt(this, "rightLeftBottomEdgeY",
                rightLeftBottomEdgeY, playRightBottomY);

        animation.setDuration(duration);
        animation.start();

        animation = ObjectAnimator.ofInt(this, "rightRightBottomEdgeX",
                rightRightBottomEdgeX, playRightRightBottomX);

        animation.setDuration(duration);
        animation.start();

        animation = ObjectAnimator.ofInt(this, "rightRightBottomEdgeY",
                rightRightBottomEdgeY, playRightRightBottomY);

        animation.setDuration(duration);
        animation.start();

    }

    public void play() {
        setToPlay(animDuration);
    }

    public void toggle() {
        // State 0 means the play shape, so toggling from it goes to pause.
        if (getState() == 0) {
            pause();
        } else {
            play();
        }
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Left path: outer top corner, the two animated corners, outer bottom corner, then back to
        // start. In play the animated corners sit on the centre line, giving the triangle's left
        // half as a trapezoid; in pause they sit 15% of size left of centre at full height, giving
        // a bar.
        Path leftPath = new Path();
        leftPath.reset();
        leftPath.moveTo(pathStartX, pathStartY);
        leftPath.lineTo(leftRightTopEdgeX_, leftRightTopEdgeY_);
        leftPath.lineTo(leftRightBottomEdgeX_, leftRightBottomEdgeY_);
        leftPath.lineTo(pathBottomX, pathBottomY);
        leftPath.lineTo(pathStartX, pathStartY);

        Path rightPath = new Path();
        rightPath.reset();
        // In play the two right corners coincide at the right-middle point, collapsing this quad
        // into the triangle's right half; in pause it becomes the bar from 15% to 50% of size
        // right of centre.
        rightPath.moveTo(rightLeftTopEdgeX, rightLeftTopEdgeY);
        rightPath.lineTo(rightRightTopEdgeX, rightRightTopEdgeY);
        rightPath.lineTo(rightRightBottomEdgeX, rightRightBottomEdgeY);
        rightPath.lineTo(rightLeftBottomEdgeX, rightLeftBottomEdgeY);
        rightPath.lineTo(rightLeftTopEdgeX, rightLeftTopEdgeY);

        canvas.drawPath(leftPath, paint);
        canvas.drawPath(rightPath, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry comes from the laid-out size w and h.
        width = w;
        height = h;
        // Geometry uses the smaller side so both shapes fit a square centred in the view.
        size = width < height ? width : height;
        centerY = height / 2;
        centerX = width / 2;
        int backupState = state;
        // state is forced to 0 because the corners below are set directly to the play shape; the
        // saved state is reapplied at the end.
        state = 0;

        // Percentages are of size with integer truncation; for a 100 by 100 view the centre is
        // (50, 50), the outer corners (0, 0) and (0, 100), the play tip (100, 50), and the play
        // edge runs from (50, 25) to (50, 75).
        pathStartX = centerX - size * 50 / 100;
        pathStartY = centerY - size * 50 / 100;
        pathBottomX = centerX - size * 50 / 100;
        pathBottomY = centerY + size * 50 / 100;

        playTopX = centerX;
        playTopY = centerY - size * 25 / 100;
        playBottomX = centerX;
        playBottomY = centerY + size * 25 / 100;

        // Pause targets for the left bar put its right edge 15% of size left of centre at full
        // height; in the 100 by 100 case x is 35 from y 0 to 100.
        pauseTopX = centerX - size * 15 / 100;
        pauseTopY = centerY - size * 50 / 100;
        pauseBottomX = centerX - size * 15 / 100;
        pauseBottomY = centerY + size * 50 / 100;

        leftRightTopEdgeX_ = centerX;
        leftRightTopEdgeY_ = playTopY;
        leftRightBottomEdgeX_ = centerX;
        leftRightBottomEdgeY_ = playBottomY;

        // The right bar spans from 15% to 50% of size right of centre, x 65 to 100 in the 100 by
        // 100 case.
        pauseRightTopX = centerX + size * 15 / 100;
        pauseRightTopY = centerY - size * 50 / 100;
        pauseRightRightTopX = centerX + size * 50 / 100;
        pauseRightRightTopY = centerY - size * 50 / 100;
        pauseRightRightBottomX = centerX + size * 50 / 100;
        pauseRightRightBottomY = centerY + size * 50 / 100;
        pauseRightBottomX = centerX + size * 15 / 100;
        pauseRightBottomY = centerY + size * 50 / 100;

        playRightTopX = centerX;
        playRightTopY = centerY - size * 25 / 100;
        playRightRightTopX = centerX + size * 50 / 100;
        playRightRightTopY = centerY;
        playRightRightBottomX = centerX + size * 50 / 100;
        playRightRightBottomY = centerY;
        playRightBottomX = centerX;
        playRightBottomY = centerY + size * 25 / 100;

        rightLeftTopEdgeX = centerX;
        rightLeftTopEdgeY = playRightTopY;
        rightRightTopEdgeX = playRightRightTopX;
        rightRightTopEdgeY = playRightRightTopY;
        rightRightBottomEdgeX = playRightRightBottomX;
        rightRightBottomEdgeY = playRightRightBottomY;
        rightLeftBottomEdgeX = centerX;
        rightLeftBottomEdgeY = playRightBottomY;

        // With a saved 0, setToPlay(0) does nothing since state is already 0 and the play corners
        // are in place; with a saved 1, setToPause(0) flips state and runs zero-length animations
        // to the pause corners.
        if (backupState == 0)
            setToPlay(0);
        else
            setToPause(0);
    }

    /**
     * Sets the duration used by {@link #play()}, {@link #pause()} and {@link #toggle()}
     *
     * @param duration the duration of the animation
     */
    public void setAnimDuration(int duration) {
        animDuration = duration;
    }

    /**
     * Set the button to a custom color
     *
     * @param color the fill color
     */
    public void setColor(int color) {
        // Both paths share this paint, so the color applies to the whole icon.
        paint.setColor(color);
        invalidate();
    }

    /**
     * Toggle the button to pause
     *
     * @param duration the duration of the animation
     */
    public void setToPause(long duration) {
        // Does nothing if already paused, so repeated calls do not restart the animations.
        if (state == 0) {
            state = 1;
            animatePauseLeft(duration);
            animatePauseRight(duration);
        }
    }

    /**
     * Toggle the button to play
     *
     * @param duration the duration of the animation
     */
    public void setToPlay(long duration) {
        // Does nothing unless currently paused; a duration of 0 moves the corners without a
        // visible transition.
        if (state == 1) {
            state = 0;
            animatePlayLeft(duration);
            animatePlayRight(duration);
        }
    }
}
