/*
 * Fills the bounds with two stacked bands, both drawn with the shared alpha. topColor runs from
 * the top down to height times splitRatio, and bottomColor runs from there to the bottom. Setters
 * store a value and invalidate. draw creates the paint on first use and then calls the two fill
 * helpers in order.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SplitFillDrawable extends Drawable {


    private int topColor = 0xFF000000;
    private int bottomColor = 0xFFFFFFFF;
    private float splitRatio = 0.5f;
    private int alpha = 255;

    private Paint paint;

    private void drawTopFill(Canvas canvas) {
        // A ratio of 0 gives an empty top band, so it is skipped. Calling setAlpha after setColor
        // replaces the color's own alpha with the shared one.
        if (splitRatio != 0.0f) {
            paint.setColor(topColor);
            paint.setAlpha(alpha);
            canvas.drawRect(0.0f, 0.0f, (float) getBounds().width(), ((float) getBounds().height()) * splitRatio, paint);
        }
    }

    private void drawBottomFill(Canvas canvas) {
        if (splitRatio != 1.0f) {
            paint.setColor(bottomColor);
            paint.setAlpha(alpha);
            // Example: height 200 and ratio 0.25 put the boundary at y 50, so the top band covers
            // 0 to 50 and this band covers 50 to 200.
            canvas.drawRect(0.0f, ((float) getBounds().height()) * splitRatio, (float) getBounds().width(), (float) getBounds().height(), paint);
        }
    }

    public void setTopColor(int color) {
        topColor = color;
        invalidateSelf();
    }

    public void setBottomColor(int color) {
        bottomColor = color;
        invalidateSelf();
    }

    public void setSplitRatio(float ratio) {
        splitRatio = ratio;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
        }
        drawTopFill(canvas);
        drawBottomFill(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
