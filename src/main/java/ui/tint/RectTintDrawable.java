/*
 * Fills the whole bounds with the state-dependent color and alpha that StatefulTintDrawable's draw
 * loads into the paint.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RectTintDrawable extends StatefulTintDrawable {
    public RectTintDrawable(ColorStateList colorStateList) {
        super(colorStateList);
    }

    @Override
    void onDrawShape(Canvas canvas, Paint paint) {
        canvas.drawRect(getBounds(), paint);
    }
}
