// Stand-in for the spark button library's circle view, bundled by the app under its own package: not served by Maven Central; only what this app calls.
package com.dalmera.rubbit.ui.customvies.sparkbutton.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * A ring that grows outwards in the primary colour and empties from the inside, each edge driven
 * by its own progress from 0 to 1.
 */
public class CircleView extends View {

    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.innerProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.outerProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float innerProgress;
    private float outerProgress;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int primaryColor, int secondaryColor) {
        // secondaryColor is ignored, so the ring stays in one colour; the library's view blends
        // from the first colour to the second as the outer progress nears 1.
        paint.setColor(primaryColor);
        invalidate();
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerProgress = progress;
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outer = maxRadius * outerProgress;
        float inner = maxRadius * innerProgress;
        if (outer > inner) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outer - inner);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2f, paint);
        }
    }
}
