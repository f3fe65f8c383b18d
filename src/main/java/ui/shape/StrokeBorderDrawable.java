/*
 * Strokes the four edges of the bounds in one color. The left and right edges use the vertical
 * width, and the top and bottom edges use the horizontal width. The setters store values and
 * invalidate. draw resets style, color and alpha on the shared paint on each call, and changes the
 * stroke width between the two pairs of lines.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class StrokeBorderDrawable extends Drawable {
    int strokeColor = 0xFFFFFFFF;
    private float verticalStrokeWidth = 0.0f;
    private float horizontalStrokeWidth = 0.0f;
    private int alpha = 255;

    private Paint paint;

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidateSelf();
    }

    public void setStrokeWidths(float vertical, float horizontal) {
        verticalStrokeWidth = vertical;
        horizontalStrokeWidth = horizontal;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setAlpha(alpha);

        // Paint treats a width of 0 as a one-pixel hairline, so this > 0 check is what lets a zero
        // width draw nothing.
        if (verticalStrokeWidth > 0.0f) {
            paint.setStrokeWidth(verticalStrokeWidth);
            // Each line is centred on the bounds edge, so half the stroke falls outside the
            // bounds: a width of 4 leaves 2 px inside.
            canvas.drawLine((float) getBounds().left, (float) getBounds().top, (float) getBounds().left, (float) getBounds().bottom, paint);
            canvas.drawLine((float) getBounds().right, (float) getBounds().top, (float) getBounds().right, (float) getBounds().bottom, paint);
        }

        if (horizontalStrokeWidth > 0.0f) {
            paint.setStrokeWidth(horizontalStrokeWidth);
            canvas.drawLine((float) getBounds().left, (float) getBounds().top, (float) getBounds().right, (float) getBounds().top, paint);
            canvas.drawLine((float) getBounds().left, (float) getBounds().bottom, (float) getBounds().right, (float) getBounds().bottom, paint);
        }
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
