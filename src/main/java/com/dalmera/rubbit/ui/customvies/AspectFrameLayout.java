/*
 * Frame layout that, while aspect mode is on, hands measuring to a MeasuredSize helper built from
 * a ratio, taken from a theme attribute or from setAspectRatio. With aspect mode off it measures
 * like a normal FrameLayout.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.clip.ResourceIds;

import app.widget.MeasuredSize;

public class AspectFrameLayout extends FrameLayout {
    private boolean aspectEnabled = true;
    private MeasuredSize aspectRatioHelper;

    public AspectFrameLayout(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // Index 0 of the attribute array holds the ratio; when the attribute is absent, the
        // fallback 1.777777 is used.
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, ResourceIds.resIds29, 0, 0);
        try {
            final float aspectRatio = obtainStyledAttributes.getFloat(0, 1.777777f);
            this.aspectRatioHelper = new MeasuredSize(aspectRatio);
        }
        finally {
            // The finally block returns the TypedArray even if building the helper throws.
            obtainStyledAttributes.recycle();
        }
    }

    public float getAspectRatio() {
        return (float)this.aspectRatioHelper.getAspectRatio();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (this.aspectEnabled) {
            this.aspectRatioHelper.measure2(widthMeasureSpec, heightMeasureSpec);
            // The dimensions come from the helper after measure2 has worked on both specs.
            this.setMeasuredDimension(this.aspectRatioHelper.getMeasuredHeight(), this.aspectRatioHelper.getMeasuredWidth());
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectMode(final boolean aspectEnabled) {
        // No layout is requested here, so the change only shows on the next measure pass.
        this.aspectEnabled = aspectEnabled;
    }

    public void setAspectRatio(final float aspectRatio) {
        this.aspectRatioHelper = new MeasuredSize(aspectRatio);
        // A fresh helper replaces the old one, and requestLayout makes onMeasure run again with
        // it.
        this.requestLayout();
        this.invalidate();
    }
}
