// Stand-in for the spark button library's dots view, bundled by the app under its own package: not served by Maven Central; only what this app calls.
package com.dalmera.rubbit.ui.customvies.sparkbutton.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Eight dots that burst outwards from the centre and shrink away as the progress goes from 0 to 1,
 * alternating between the two colours.
 */
public class DotsView extends View {
    private static final int DOTS_COUNT = 8;

    public static final Property<DotsView, Float> CURRENT_PROGRESS =
            new Property<DotsView, Float>(Float.class, "currentProgress") {
                @Override
                public Float get(DotsView view) {
                    return view.progress;
                }

                @Override
                public void set(DotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int primaryColor;
    private int secondaryColor;
    private int maxDotSize = 8;
    private float progress;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        invalidate();
    }

    public void setMaxDotSize(int maxDotSize) {
        this.maxDotSize = maxDotSize;
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f || progress >= 1f) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float distance = (Math.min(getWidth(), getHeight()) / 2f - maxDotSize) * progress;
        float size = maxDotSize * (1f - progress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            double angle = i * 2 * Math.PI / DOTS_COUNT;
            paint.setColor(i % 2 == 0 ? primaryColor : secondaryColor);
            canvas.drawCircle(centerX + (float) (distance * Math.cos(angle)),
                    centerY + (float) (distance * Math.sin(angle)), size, paint);
        }
    }
}
