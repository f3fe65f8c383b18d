/*
 * Draws a filled circle centred in the view, with an optional outline in a separate color and
 * width. Fill color and radius come from styled attributes or defaults at construction, and the
 * setters change them later and invalidate so onDraw repaints. One shared Paint is reconfigured
 * for fill or stroke just before each drawCircle call, so the fill is drawn before the stroke
 * settings are applied. A radius of 0 makes the circle take half the view's width.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import app.clip.ResourceIds;

public class CircleView extends View {
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;
    /**
     * Shared by getFill and getStroke; each overwrites color and style, so whichever was called
     * last decides how the next draw looks.
     */
    Paint paint;

    public CircleView(Context context) {
        super(context);
        radius = 0f;
        fillColor = 0xffffab00;
        strokeColor = Color.BLACK;
        strokeWidth = 0;
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public CircleView(Context context,
                      AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 0f;
        strokeColor = Color.BLACK;
        strokeWidth = 0;
        // Index 2 of the attribute set is read as the fill color and index 1 as the radius; a
        // missing radius keeps 0, leaving onDraw to size the circle from the width.
        TypedArray a = context.obtainStyledAttributes(
                attrs, ResourceIds.circleViewAttrs, defStyle, 0);

        fillColor = a.getColor(
                2,
                0xffffab00);
        radius = a.getDimensionPixelSize(1, (int) radius);

        a.recycle();
        init();
    }

    private void init() {
        // The minimum size is the diameter from the radius known at this point, so a radius of 0
        // sets no minimum.
        setMinimumHeight((int) (2 * radius));
        setMinimumWidth((int) (2 * radius));
        setSaveEnabled(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private Paint getFill() {
        paint.setColor(fillColor);
        paint.setStyle(Style.FILL);
        return paint;
    }

    private Paint getStroke() {
        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * @return the circleRadius
     */
    public float getCircleRadius() {
        return radius;
    }

    /**
     * @return the fill color
     */
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        float radius = this.radius;
        int centerX = width / 2;
        int centerY = getHeight() / 2;
        // Without a configured radius the circle fills the view's width
        if (radius == 0)
            radius = (width) / 2f;
        canvas.drawCircle(centerX, centerY, radius, getFill());
        // No outline is drawn by default because strokeWidth starts at 0; a stroke color of 0 also
        // skips it.
        if (strokeColor != 0 && strokeWidth > 0)
            canvas.drawCircle(centerX, centerY, radius, getStroke());
    }

    /**
     * @param circleRadius
     *            the circleRadius to set
     */
    public void setCircleRadius(int circleRadius) {
        // Setting 0 returns to the width-based radius in onDraw.
        radius = circleRadius;
        invalidate();
    }

    /**
     * @param color
     *            the fill color to set
     */
    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        invalidate();
    }

}
