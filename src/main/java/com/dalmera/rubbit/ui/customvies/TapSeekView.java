/*
 * Turns quick repeated taps into a seek amount and plays feedback for each counted tap.
 * TapDetector is installed as the view's touch listener. It times successive ACTION_UP events on
 * the main looper and reports to ListenerBridge. ListenerBridge replaces the current Ripple and
 * Indicator with fresh ones and forwards start, seek and cancel events to the SeekListener. Ripple
 * and Indicator hold the view only weakly, run their own ValueAnimators that invalidate it, and
 * are drawn from onDraw with one shared Paint.
 */
package com.dalmera.rubbit.ui.customvies;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.clip.ResourceIds;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import theming.ColorUtils;
import app.util2.AppUtils;


public class TapSeekView extends View {

    private Paint paint;

    /**
     * Read from the first styled attribute, default 1. Together with rtl it decides the side: 1 in
     * left-to-right or 2 in right-to-left gives the right-side, mirrored form of ripple and
     * arrows.
     */
    private int orientation = 1;
    private boolean rtl;

    private SeekListener callback;

    private Ripple ripple;
    private Indicator indicator;

    /**
     * Created at field initialization, so it already exists when readAttributes hands it to the
     * detector during construction.
     */
    private TapDetector.TapListener tapListener = new ListenerBridge();
    private TapDetector touchDetector;
    /**
     * Label text size: 13 dp converted to pixels.
     */
    private int indicatorSize;

    public TapSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    /**
     * Scales the counted taps by ten for the label, so 3 taps produce the k4 string formatted with
     * 30.
     */
    private String formatLabel(int howMuchSeconds) {
        int totalSeconds = 10 * howMuchSeconds;
        return getResources().getString(R.string.k4, totalSeconds);
    }

    private void readAttributes(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, ResourceIds.tapSeekViewAttrs);
            // Index 0 of the styled attribute array, falling back to 1 when the attribute is
            // absent.
            orientation = t.getInt(0, 1);
            t.recycle();
        }
        else {
            orientation = 1;
        }

        rtl = AppUtils.isRtl(getContext());
        indicatorSize = DisplayUtils.dipToPX(13);
        touchDetector = new TapDetector(tapListener);
        // Goes through the override below, which accepts it because it is a TapDetector.
        setOnTouchListener(touchDetector);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ripple is drawn before the indicator, so the arrows and text appear above it. Either
        // may still be null before the first counted tap.
        if(ripple != null) {
            ripple.draw(canvas, paint);
        }

        if(indicator != null) {
            indicator.draw(canvas, paint);
        }
    }

    public void setCallback(SeekListener callback) {
        this.callback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The null check covers any call made before readAttributes assigns the detector.
        // Disabling makes onTouch return false, so events go unhandled.
        if(touchDetector != null) {
            touchDetector.setEnabled2(enabled);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Any other listener is silently dropped, so outside code cannot replace the tap detector;
        // only a TapDetector reaches View.
        if(l instanceof TapDetector) {
            super.setOnTouchListener(l);
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;

        // Only redraws. The new orientation takes effect when the ripple and indicator are built
        // on the next counted tap.
        invalidate();
    }

    /**
     * An inner class, so it can read and replace callback, ripple, indicator and orientation of
     * the enclosing view.
     */
    class ListenerBridge implements TapDetector.TapListener {

        @Override
        public void onTapSequenceEnd(int tapSequenceCount) {
            if(callback != null) {
                callback.onSeek(tapSequenceCount);
            }
        }

        @Override
        public void onTapAt(int tapCount, float x, float y) {
            // Cancelling stops the old animator so it no longer updates alpha or invalidates. The
            // new ripple replaces the old one rather than overlapping it.
            if(ripple != null) {
                ripple.cancelAnimation();
            }

            ripple = new Ripple(TapSeekView.this, orientation == (rtl ? 2 : 1), Color.WHITE);
            ripple.start();

            // Carries the old label's current opacity into the new indicator, so a fast follow-up
            // tap continues from the visible level instead of restarting from zero. It stays 0
            // when there was no indicator.
            float textAlpha = 0.0f;
            if(indicator != null) {
                textAlpha = indicator.getTextAlpha();
                indicator.cancelAnimators();
            }

            indicator = new Indicator(TapSeekView.this, Color.WHITE, formatLabel(tapCount), indicatorSize, textAlpha, orientation == (rtl ? 2 : 1));
            indicator.start();

            // Start is signalled once per sequence, on the first counted tap. Later counts only
            // refresh the visuals until the timeout reports the total.
            if(callback != null && tapCount == 1) {
                callback.onSeekStart();
            }
        }

        @Override
        public void onSingleTap() {
            if(callback != null) {
                callback.onSeekCancel();
            }
        }
    }

    /**
     * Counts taps from ACTION_UP events only, keeping state between them with a handler timeout.
     * An up while awaitingSecondTap is set, and within the window, adds one to tapCount and fires
     * onTapAt; otherwise an up just arms awaitingSecondTap. Trace: an up at 0 ms arms, 200 ms
     * counts 1, 500 ms arms, 800 ms counts 2; with no further up the timeout reports
     * onTapSequenceEnd(2) at 1400 ms.
     */
    private static final class TapDetector implements OnTouchListener {

        private long lastTapTime = 0L;
        private boolean awaitingSecondTap;
        private int tapCount = 0;

        private TapListener listener;
        /**
         * Bound to the main looper, so the timeout runs on the UI thread, where the listener
         * callbacks touch the view.
         */
        private Handler handler;

        private boolean enabled;

        public TapDetector(TapListener listener) {
            this.listener = listener;
            this.handler = new Handler(Looper.getMainLooper());

            enabled = true;
        }

        public void setEnabled2(boolean isEnabled) {
            this.enabled = isEnabled;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(!enabled) {
                // Returning false leaves the event unconsumed while disabled.
                return false;
            }

            switch (event.getAction()) {
                // Clears the sequence. A timeout already posted is not removed here; it still runs
                // and, with tapCount now 0, reports onSingleTap.
                case MotionEvent.ACTION_CANCEL:
                    awaitingSecondTap = false;
                    tapCount = 0;
                    return true;

                case MotionEvent.ACTION_UP:
                    // The pending timeout is removed first, so only the timeout posted below,
                    // measured from this up, can end the sequence.
                    handler.removeCallbacks(tapTimeout);
                    if (awaitingSecondTap) {
                        long timeSinceTap = System.currentTimeMillis() - lastTapTime;
                        // The window is 300 ms before the first counted tap and 600 ms once a
                        // sequence is running, giving follow-up taps more time.
                        int timeout = tapCount > 0 ? 2 : 1;
                        if (timeSinceTap < timeout * 300) {
                            tapCount += 1;
                            awaitingSecondTap = false;
                            listener.onTapAt(tapCount, event.getX(), event.getY());
                        } else {
                            // Too slow, so the sequence is dropped without a callback. Unless
                            // another up arrives first, the timeout posted next then reports
                            // onSingleTap because tapCount is 0.
                            awaitingSecondTap = false;
                            tapCount = 0;
                        }
                    } else {
                        awaitingSecondTap = true;
                    }

                    // Recomputed after tapCount may have changed, so the first count already
                    // lengthens this wait to 600 ms.
                    int timeout = (tapCount > 0 ? 2 : 1) * 300;
                    handler.postDelayed(tapTimeout, timeout);
                    // Stamped after the comparison, so the next up is timed from this one.
                    this.lastTapTime = System.currentTimeMillis();

                    return true;
            }

            // All other actions, ACTION_DOWN included, are consumed. Returning true for the down
            // is what keeps the following up arriving at this listener.
            return true;
        }

        /**
         * Runs once the window passes with no new up. A non-zero count is reported as the sequence
         * total and zero as a single tap; the state is then reset for the next sequence.
         */
        private Runnable tapTimeout = new Runnable() {
            @Override
            public void run() {
                if (tapCount > 0) {
                    listener.onTapSequenceEnd(tapCount);
                } else {
                    listener.onSingleTap();
                }

                awaitingSecondTap = false;
                tapCount = 0;
            }
        };

        public interface TapListener {
            void onSingleTap();

            void onTapAt(int tapCount, float rawX, float rawY);

            void onTapSequenceEnd(int tapSequenceCount);
        }
    }

    /**
     * Fades a filled circle in and out from one side edge. Its radius equals the view width and it
     * is centred on the left or right edge at mid-height, so it covers that whole side.
     */
    private static class Ripple implements ValueAnimator.AnimatorUpdateListener {

        private WeakReference<View> viewRef;
        private boolean fromRight;

        // current alpha of the ripple
        private float progress;
        private int color;

        private ValueAnimator animator;

        public Ripple(View view, boolean fromRight, int color) {
            this.viewRef = new WeakReference<>(view);
            this.color = color;
            this.fromRight = fromRight;
        }

        /**
         * Cancels the running animation, if any.
         */
        private void cancelAnimation() {
            if(animator != null) {
                animator.cancel();
            }
        }

        private View getView() {
            return viewRef == null ? null : viewRef.get();
        }

        public void draw(Canvas canvas, Paint paint) {
            final View view = getView();
            if(view != null) {
                // progress is passed to ColorUtils.applyAlpha as this frame's alpha.
                paint.setColor(ColorUtils.applyAlpha(color, progress));

                if(fromRight) {
                    canvas.drawCircle(view.getWidth(), view.getHeight() / 2.0f, view.getWidth(), paint);
                }else {
                    canvas.drawCircle(0, view.getHeight() / 2.0f, view.getWidth(), paint);
                }
            }
        }

        public void start() {
            // The alpha keyframes peak at 0.28 and return to 0, so the ripple stays translucent
            // and ends invisible. Over the 1600 ms run, the decay interpolator pushes most of the
            // keyframe progress into the early part.
            animator = ValueAnimator.ofFloat(0.0f, 0.15f, 0.28f, 0.28f, 0.15f, 0.0f);
            animator.setDuration(200 * 8);
            animator.setInterpolator(new DecayInterpolator(400, 1.4f, 0));
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float)animation.getAnimatedValue();
            View view = getView();
            if(view != null) {
                view.invalidate();
            }
            else {  //no need to do any more work
                // Once the view has been collected there is nothing to redraw, so the animator is
                // stopped.
                cancelAnimation();
            }
        }
    }

    /**
     * Maps time t in 0..1 to curve(t)/curve(1), where curve(t) = 1 - base^(-t/decaySpeed) +
     * slope*t. Dividing by curve(1) pins the output to 0 at t=0 and 1 at t=1. With base 400, speed
     * 1.4 and slope 0, curve(1) is about 0.986, and t=0.5 maps to about 0.895, so most of the
     * motion happens in the first half.
     */
    private static final class DecayInterpolator implements TimeInterpolator {

        private final float decayRate;
        private final float base;
        private final float slope;

        private final float normalizer;

        public DecayInterpolator(float base, float decaySpeed, float slope) {
            this.base = base;
            this.slope = slope;
            // Stored as a reciprocal so curve multiplies instead of dividing.
            this.decayRate = 1f / decaySpeed;

            normalizer = 1f / curve(1);
        }

        private float curve(float time) {
            return 1 - (float) Math.pow(base, -time * decayRate) + slope * time;
        }

        @Override
        public float getInterpolation(float input) {
            return curve(input) * normalizer;
        }
    }

    /**
     * Draws three triangles in a row at the view's centre with a label beneath them. The triangles
     * light up one after another as a moving chevron.
     */
    private static class Indicator {

        private WeakReference<View> viewRef;

        private float arrowSize;
        private float arrowHeight;

        private int color;

        private List<Point> firstArrowPoints;
        private List<Point> secondArrowPoints;
        private List<Point> thirdArrowPoints;

        private float firstArrowAlpha;
        private float secondArrowAlpha;
        private float thirdArrowAlpha;

        private float textAlpha;

        private ValueAnimator firstArrowAnimator;
        private ValueAnimator secondArrowAnimator;
        private ValueAnimator thirdArrowAnimator;
        private ValueAnimator textAnimator;

        private int textSize;
        private String label;

        private float initialTextAlpha;

        /**
         * When true, the triangles point right and the first is leftmost. When false, they point
         * left and the first is rightmost. Either way the light travels in the pointing direction.
         */
        private boolean mirrored;

        public Indicator(View v, int color, String text, int textSize, float initialTextAlpha, boolean mirrored) {
            this.mirrored = mirrored;
            this.color = color;
            this.viewRef = new WeakReference<>(v);

            // Arrow width of 18 dp and height of 22 dp, in pixels. The three arrows together span
            // three widths centred on the view.
            this.arrowSize = DisplayUtils.dipToPX(18);
            this.arrowHeight = DisplayUtils.dipToPX(22);

            this.textSize = textSize;
            this.label = text;

            this.initialTextAlpha = initialTextAlpha;
        }

        /**
         * Needs at least one point. The closing lineTo back to the first point plus close() seals
         * the triangle before it is filled.
         */
        private void drawArrow(Canvas canvas, List<Point> points, Paint paint) {
            Path path = new Path();
            for(int i = 0; i < points.size(); i++) {
                float x = points.get(i).x;
                float y = points.get(i).y;

                if(i == 0) {
                    path.moveTo(x, y);
                }
                else {
                    path.lineTo(x, y);
                }
            }
            path.lineTo(points.get(0).x, points.get(0).y);
            path.close();

            canvas.drawPath(path, paint);
        }

        private void cancelAnimators() {
            if(firstArrowAnimator != null) {
                firstArrowAnimator.cancel();
            }

            if(secondArrowAnimator != null) {
                secondArrowAnimator.cancel();
            }

            if(thirdArrowAnimator != null) {
                thirdArrowAnimator.cancel();
            }

            if(textAnimator != null) {
                textAnimator.cancel();
            }
        }

        private View getView() {
            return viewRef == null ? null : viewRef.get();
        }

        /**
         * Each of the four listeners stores its animated value and invalidates. If the view is
         * gone, all four animators are cancelled together.
         */
        private ValueAnimator.AnimatorUpdateListener firstArrowListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view = getView();
                if(view == null) {
                    cancelAnimators();
                }
                else {
                    firstArrowAlpha = (float) animation.getAnimatedValue();

                    view.invalidate();
                }
            }
        };

        private ValueAnimator.AnimatorUpdateListener secondArrowListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view = getView();
                if(view == null) {
                    cancelAnimators();
                }
                else {
                    secondArrowAlpha = (float) animation.getAnimatedValue();

                    view.invalidate();
                }
            }
        };

        private ValueAnimator.AnimatorUpdateListener thirdArrowListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view = getView();
                if(view == null) {
                    cancelAnimators();
                }
                else {
                    thirdArrowAlpha = (float) animation.getAnimatedValue();

                    view.invalidate();
                }
            }
        };

        private ValueAnimator.AnimatorUpdateListener textListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view = getView();
                if(view == null) {
                    cancelAnimators();
                }
                else {
                    textAlpha = (float) animation.getAnimatedValue();

                    view.invalidate();
                }
            }
        };

        /**
         * Builds each triangle with a vertical base of arrowHeight centred on mid-height and an
         * apex one arrowSize away horizontally. For a 360 px wide view and an arrowSize of 54 px,
         * the mirrored bases sit at x=99, 153 and 207, with apexes at 153, 207 and 261.
         */
        private void layoutArrows(View view) {
            if(mirrored) {
                firstArrowPoints = new ArrayList<>();
                firstArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 1.5f), (int)(view.getHeight() / 2.0f - arrowHeight * 0.5f)));
                firstArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 1.5f), (int)(view.getHeight() / 2.0f + arrowHeight * 0.5f)));
                firstArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 0.5f), (int)(view.getHeight() / 2.0f)));

                secondArrowPoints = new ArrayList<>();
                secondArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 0.5f), (int)(view.getHeight() / 2.0f - arrowHeight * 0.5f)));
                secondArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 0.5f), (int)(view.getHeight() / 2.0f + arrowHeight * 0.5f)));
                secondArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 0.5f), (int)(view.getHeight() / 2.0f)));

                thirdArrowPoints = new ArrayList<>();
                thirdArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 0.5f), (int)(view.getHeight() / 2.0f - arrowHeight * 0.5f)));
                thirdArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 0.5f), (int)(view.getHeight() / 2.0f + arrowHeight * 0.5f)));
                thirdArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 1.5f), (int)(view.getHeight() / 2.0f)));
            }
            else {
                firstArrowPoints = new ArrayList<>();
                firstArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 1.5f), (int)(view.getHeight() / 2.0f - arrowHeight * 0.5f)));
                firstArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 1.5f), (int)(view.getHeight() / 2.0f + arrowHeight * 0.5f)));
                firstArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 0.5f), (int)(view.getHeight() / 2.0f)));

                secondArrowPoints = new ArrayList<>();
                secondArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 0.5f), (int)(view.getHeight() / 2.0f - arrowHeight * 0.5f)));
                secondArrowPoints.add(new Point((int)(view.getWidth() / 2.0f + arrowSize * 0.5f), (int)(view.getHeight() / 2.0f + arrowHeight * 0.5f)));
                secondArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 0.5f), (int)(view.getHeight() / 2.0f)));

                thirdArrowPoints = new ArrayList<>();
                thirdArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 0.5f), (int)(view.getHeight() / 2.0f - arrowHeight * 0.5f)));
                thirdArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 0.5f), (int)(view.getHeight() / 2.0f + arrowHeight * 0.5f)));
                thirdArrowPoints.add(new Point((int)(view.getWidth() / 2.0f - arrowSize * 1.5f), (int)(view.getHeight() / 2.0f)));
            }
        }

        public void draw(Canvas canvas, Paint paint) {
            final View view = getView();
            if(view != null) {
                // Layout waits for a draw, when the view has a size. The points are then kept and
                // are not rebuilt if the view later resizes.
                if(AppUtils.isEmpty(firstArrowPoints)) {
                    layoutArrows(view);
                }

                paint.setColor(ColorUtils.applyAlpha(color, firstArrowAlpha));
                drawArrow(canvas, firstArrowPoints, paint);

                paint.setColor(ColorUtils.applyAlpha(color, secondArrowAlpha));
                drawArrow(canvas, secondArrowPoints, paint);

                paint.setColor(ColorUtils.applyAlpha(color, thirdArrowAlpha));
                drawArrow(canvas, thirdArrowPoints, paint);

                // These text settings stay on the shared Paint. Ripple only sets the colour and
                // draws a circle, so they do not affect it.
                paint.setColor(ColorUtils.applyAlpha(color, textAlpha));
                paint.setTextSize(textSize);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextAlign(Paint.Align.CENTER);

                // The label is centred horizontally, with its baseline 1.7 arrow heights below the
                // middle, under the arrows.
                canvas.drawText(label, (int) (view.getWidth() / 2.0f), (int) (view.getHeight() / 2.0f + (arrowHeight * 1.7f)), paint);
            }
        }

        public float getTextAlpha() {
            return textAlpha;
        }

        /**
         * Each arrow fades 0→1→1→0 over 400 ms, started 0, 100 and 200 ms apart, so the wave lasts
         * 600 ms. The label fades from initialTextAlpha up to full, holds, and fades out over 800
         * ms.
         */
        public void start() {
            cancelAnimators();

            firstArrowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 1.0f, 0.0f);
            firstArrowAnimator.setDuration(200 * 2);
            firstArrowAnimator.addUpdateListener(firstArrowListener);
            firstArrowAnimator.start();

            secondArrowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 1.0f, 0.0f);
            secondArrowAnimator.setDuration(200 * 2);
            secondArrowAnimator.setStartDelay(100);
            secondArrowAnimator.addUpdateListener(secondArrowListener);
            secondArrowAnimator.start();

            thirdArrowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 1.0f, 0.0f);
            thirdArrowAnimator.setDuration(200 * 2);
            thirdArrowAnimator.setStartDelay(200);
            thirdArrowAnimator.addUpdateListener(thirdArrowListener);
            thirdArrowAnimator.start();

            textAnimator = ValueAnimator.ofFloat(initialTextAlpha, 1.0f, 1.0f, 1.0f, 0.0f);
            textAnimator.setDuration(200 * 4);
            textAnimator.addUpdateListener(textListener);
            textAnimator.start();
        }
    }

    /**
     * onSeekStart fires on the first counted tap, onSeek with the final count after the timeout,
     * and onSeekCancel when a window ends with no counted tap.
     */
    public interface SeekListener {
        void onSeek(int amount);
        void onSeekStart();
        void onSeekCancel();
    }
}
