/*
 * Draws a circle of fixed diameter centred in the bounds, in the base class's state color, until a
 * 100 ms delay has elapsed. scheduleDelay posts delayRunnable and marks the drawable running. When
 * the runnable fires, the circle is hidden and running is cleared. resetState and stop cancel any
 * pending delay and show the circle again.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;

public class CircleTintDrawable extends StatefulTintDrawable implements Animatable {
    private boolean delayElapsed;
    private final int diameter;
    private boolean running;
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            CircleTintDrawable.this.delayElapsed = true;
            CircleTintDrawable.this.invalidateSelf();
            CircleTintDrawable.this.running = false;
        }
    };

    public CircleTintDrawable(ColorStateList colorStateList, int diameter) {
        super(colorStateList);
        this.diameter = diameter;
    }

    @Override
    public void onDrawShape(Canvas canvas, Paint paint) {
        if (!this.delayElapsed) {
            Rect bounds = getBounds();
            // The integer division floors the radius, so a diameter of 25 draws a radius of 12.
            canvas.drawCircle((float) bounds.centerX(), (float) bounds.centerY(), (float) (this.diameter / 2), paint);
        }
    }

    public void resetState() {
        this.delayElapsed = false;
        this.running = false;
        unscheduleSelf(this.delayRunnable);
        invalidateSelf();
    }

    public void scheduleDelay() {
        scheduleSelf(this.delayRunnable, SystemClock.uptimeMillis() + 100);
        this.running = true;
    }

    /**
     * The intrinsic size equals the diameter, so a layout sizing to this drawable fits the circle
     * exactly.
     */
    @Override
    public int getIntrinsicHeight() {
        return this.diameter;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.diameter;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        resetState();
    }
}
