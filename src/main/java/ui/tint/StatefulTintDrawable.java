/*
 * Base for drawables whose fill color follows the view state. setState looks up the color for the
 * new state set. draw loads that color and the combined alpha into a shared anti-aliased paint,
 * then hands the paint to the subclass's onDrawShape. The constructor requires a color state list,
 * since its default color seeds the current color.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class StatefulTintDrawable extends Drawable {
    private final Paint paint;
    private int alpha = 255;
    private int currentColor;
    private ColorStateList stateColors;

    public StatefulTintDrawable(ColorStateList colorStateList) {
        setColorStateList(colorStateList);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private boolean updateColorForState(int[] stateSet) {
        // Passing the current color as the fallback keeps it unchanged when no entry matches the
        // state set.
        int newColor = stateColors.getColorForState(stateSet, currentColor);
        if (newColor != currentColor) {
            currentColor = newColor;
            invalidateSelf();
            return true;
        }
        return false;
    }

    abstract void onDrawShape(Canvas canvas, Paint paint);

    int scaleAlpha(int alpha) {
        int newAlpha = this.alpha;
        // Adding the top bit maps 255 to 256, so a full drawable alpha leaves the color's alpha
        // intact: 200 * 256 >> 8 = 200. A drawable alpha of 128 gives 200 * 129 >> 8 = 100.
        return alpha * (newAlpha + (newAlpha >> 7)) >> 8;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        stateColors = colorStateList;
        currentColor = colorStateList.getDefaultColor();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(currentColor);
        paint.setAlpha(scaleAlpha(Color.alpha(currentColor)));
        onDrawShape(canvas, paint);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return stateColors.isStateful() || super.isStateful();
    }

    @Override
    public void setAlpha(int value) {
        alpha = value;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean changed = super.setState(stateSet);
        // The color update sits left of the || so it still runs when the base state has already
        // changed.
        return updateColorForState(stateSet) || changed;
    }
}
