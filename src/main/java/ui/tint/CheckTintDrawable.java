/*
 * Animates a filled rounded shape driven by a progress value: animateToChecked moves it to 0 and
 * animateToUnchecked moves it to 1. Either call stores the target, cancels any pending frame and
 * schedules the animator. The animator runs every 16 ms, eases the elapsed time, interpolates
 * progress, rebuilds the path and invalidates, then notifies the listener at the end. The base
 * draw prepares the paint, and onDrawShape sets its color to a blend of the two stored colors
 * weighted by progress. The path is also rebuilt on every bounds change.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class CheckTintDrawable extends StatefulTintDrawable implements Animatable {
    private Interpolator interpolator;
    private float progress = 0.0f;
    private int checkedColor;
    private int uncheckedColor;

    private float size;

    private CheckListener listener;

    public interface CheckListener {
        void onChecked();
        void onUnchecked();
    }

    private boolean checkedTarget = false;
    private boolean animating = false;

    private int animDuration = 250;
    private float animStartProgress;
    private long animStartTime;
    private int bottomInset;

    Path path = new Path();
    RectF pathBounds = new RectF();
    Matrix pathMatrix = new Matrix();

    public CheckTintDrawable(ColorStateList foreground, int size) {
        super(foreground);
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.size = size;
        // The checked color is the list's color for the enabled-and-pressed state, falling back to
        // the default color. The default color is also used as the unchecked color.
        checkedColor = foreground.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, foreground.getDefaultColor());
        uncheckedColor = foreground.getDefaultColor();
    }

    private static int blendColors(int c1, int c2, float ratio) {
        float inverseRatio = 1f - ratio;
        // Each channel is weighted linearly: ratio 1 returns c1, 0 returns c2, and 0.5 averages
        // them (red 200 and 100 give 150). The int cast truncates fractions.
        float a = (Color.alpha(c1) * ratio) + (Color.alpha(c2) * inverseRatio);
        float r = (Color.red(c1) * ratio) + (Color.red(c2) * inverseRatio);
        float g = (Color.green(c1) * ratio) + (Color.green(c2) * inverseRatio);
        float b = (Color.blue(c1) * ratio) + (Color.blue(c2) * inverseRatio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private void updatePath(Rect bounds) {
        Path path = this.path;
        RectF pathBounds = this.pathBounds;
        Matrix pathMatrix = this.pathMatrix;
        float radiusCorner = progress;
        path.reset();

        int smallest = Math.min(bounds.width(), bounds.height());
        // As progress rises, the side grows from size toward the smaller bound and the bottom-left
        // radius shrinks to zero. Example: bounds 100x80, size 20 and progress 0.5 give sq 50,
        // half 25 and radius 12.5. At progress 0 every radius equals half, so the shape is a
        // circle of diameter size.
        float sq = size + (smallest - size) * radiusCorner;
        float half = sq / 2;
        float radius = half * (1 - radiusCorner);

        // Corner radii: fully rounded except the bottom-left corner, which sharpens with progress
        float[] radiusVector = new float[]{
            half, half,
            half, half,
            half, half,
            radius, radius
        };

        pathBounds.set(bounds.left, bounds.top, bounds.left + sq, bounds.top + sq);
        path.addRoundRect(pathBounds, radiusVector, Path.Direction.CCW);

        pathMatrix.reset();
        // The rotation is about the square's centre and comes before the translations, so the
        // shape turns in place. It is then centred horizontally and moved down by the free height
        // minus bottomInset: fully at progress 0, not at all at progress 1.
        pathMatrix.postRotate(-45, bounds.left + half, bounds.top + half);
        pathMatrix.postTranslate((bounds.width() - sq) / 2, 0);
        pathMatrix.postTranslate(0, (bounds.height() - sq - bottomInset) * (1 - radiusCorner));

        path.transform(pathMatrix);
    }

    private void notifyListener() {
        if (listener != null) {
            if (checkedTarget) {
                listener.onChecked();
            }
            else {
                listener.onUnchecked();
            }
        }
    }

    private void applyProgress(float t) {
        float before = animStartProgress;
        // t runs from 0 to 1, so progress moves linearly from the value captured when the
        // animation started to the target: 0 when checked, 1 when unchecked.
        float after = checkedTarget ? 0 : 1;

        float value = before + (after - before) * t;

        progress = value;
        updatePath(getBounds());
        invalidateSelf();
    }

    @Override
    void onDrawShape(Canvas canvas, Paint paint) {
        Path path = this.path;

        if (!path.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(blendColors(uncheckedColor, checkedColor, progress));
            canvas.drawPath(path, paint);
        }
    }

    public void animateToChecked() {
        checkedTarget = true;
        unscheduleSelf(animator);

        if (progress > 0f) {
            animating = true;
            animStartProgress = progress;
            // The duration scales with the distance left: from progress 0.4 it is 250 - 150 = 100
            // ms. At progress 0 there is nothing to animate, so the listener is told at once.
            animDuration = 250 - (int) ((1 - progress) * 250);
            animStartTime = SystemClock.uptimeMillis();
            scheduleSelf(animator, animStartTime + 16);
        }
        else {
            notifyListener();
        }
    }

    public void animateToUnchecked() {
        unscheduleSelf(animator);
        checkedTarget = false;

        if (progress < 1f) {
            animating = true;
            animStartProgress = progress;
            // Example: from progress 0.4 the remaining distance to 1 is 0.6, giving 150 ms.
            animDuration = (int) (250 * (1 - progress));
            animStartTime = SystemClock.uptimeMillis();
            scheduleSelf(animator, animStartTime + 16);
        }
        else {
            notifyListener();
        }
    }

    public Path getPath() {
        return path;
    }

    public void setColors(int checked, int unchecked) {
        this.checkedColor = checked;
        this.uncheckedColor = unchecked;
    }

    public void setBottomInset(int inset) {
        bottomInset = inset;
    }

    public void setListener(CheckListener l) {
        listener = l;
    }

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - animStartTime;

            // While time remains, the eased fraction is applied and another frame is queued 16 ms
            // later. Once elapsed reaches the duration, applying 1 lands progress exactly on the
            // target before the listener is called.
            if (elapsed < animDuration) {
                float ratio = (float)elapsed / (float) animDuration;
                float t = interpolator.getInterpolation(ratio);
                scheduleSelf(animator, now + 16);
                applyProgress(t);
            }
            else {
                unscheduleSelf(animator);
                animating = false;
                applyProgress(1);
                notifyListener();
            }
        }
    };

    @Override
    public boolean isRunning() {
        return animating;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        unscheduleSelf(animator);
        animating = false;
    }
}
