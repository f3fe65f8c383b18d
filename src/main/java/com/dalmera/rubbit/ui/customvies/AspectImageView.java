/*
 * Image view whose height is always its measured width times a size factor, whatever height the
 * normal measure produced.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.clip.ResourceIds;

public class AspectImageView extends AppCompatImageView {
    private float sizeFactor = 0.5625f;

    public AspectImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.loadAttributes(context, set, 0, 0);
    }

    private void loadAttributes(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        // Without an attribute set, the field keeps its initial factor of 0.5625.
        if (set == null) {
            return;
        }
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ResourceIds.resIds28, defStyleAttr, defStyleRes);
        this.sizeFactor = obtainStyledAttributes.getFloat(0, 0.5625f);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredWidth = this.getMeasuredWidth();
        // The factor is applied to the width and the result is truncated, e.g. width 400 × 0.5625
        // gives a height of 225.
        this.setMeasuredDimension(measuredWidth, (int)(measuredWidth * this.sizeFactor));
    }

    public void setSizeFactor(final float sizeFactor) {
        this.sizeFactor = sizeFactor;
        // requestLayout is needed so the new factor takes effect in the next onMeasure.
        this.requestLayout();
        this.invalidate();
    }
}
