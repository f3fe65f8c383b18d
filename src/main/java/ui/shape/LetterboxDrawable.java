/*
 * Paints black bars around a content area of a given aspect ratio so it fits the bounds. When the
 * content is wider than the bounds, the bars go above and below it. When it is narrower, they go
 * left and right. When no content size is set or stretch is on, the whole bounds are filled.
 * setContentSize and setStretch store state and invalidate, and draw derives the bars from the
 * current bounds on every call.
 */
package ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class LetterboxDrawable extends Drawable {
    private int contentWidth = 0;
    private int contentHeight = 0;
    private int color = 0xFF000000;
    private int alpha = 255;

    private Paint paint;

    private boolean stretch = false;
    public void setStretch(boolean ss) {
        if (ss != stretch) {
            stretch = ss;
            invalidateSelf();
        }
    }
    public void setContentSize(int w, int h) {
        contentWidth = w;
        contentHeight = h;

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
        }

        paint.setColor(color);
        paint.setAlpha(alpha);

        // A zero dimension leaves no usable ratio and would divide by zero, so the whole bounds
        // are filled instead.
        if (contentWidth == 0 || contentHeight == 0 || stretch) {
            canvas.drawRect(0, 0, getBounds().width(), getBounds().height(), paint);
            return;
        }

        float displayRatio = (float) getBounds().width() / (float) getBounds().height();
        float contentRatio = (float) contentWidth / (float) contentHeight;

        Rect top = null, bottom = null;

        float fixOffset = 5;
        if (contentRatio > displayRatio) {
            int boxHeight = (int) ((getBounds().height() - (getBounds().width() / contentRatio)) / 2) + (int) fixOffset;
            top = new Rect(0, 0, getBounds().width(), boxHeight);
            bottom = new Rect(0, getBounds().height() - boxHeight, getBounds().width(), getBounds().height());
        } else if (contentRatio < displayRatio) {
            // Example: bounds 1000x500 give ratio 2.0 and content 1000x1000 gives ratio 1.0, so
            // each side bar is (1000 - 500) / 2 + 5 = 255 px wide. In this branch top and bottom
            // hold the left and right bars. Equal ratios leave both null and nothing is drawn.
            int boxHeight = (int) ((getBounds().width() - (getBounds().height() * contentRatio)) / 2) + (int) fixOffset;
            top = new Rect(0, 0, boxHeight, getBounds().height());
            bottom = new Rect(getBounds().width() - boxHeight, 0, getBounds().width(), getBounds().height());
        }

        if (top != null) {
            canvas.drawRect(top, paint);
            canvas.drawRect(bottom, paint);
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
