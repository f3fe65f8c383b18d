/*
 * Forces a 16:9 frame, with the height always derived from the measured width.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YoutubeAspectFrameLayoutOrig extends FrameLayout {
    public YoutubeAspectFrameLayoutOrig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        // For a width of 1080, 1080 × 0.5625 = 607.5, which truncates to 607.
        final int newHeight = (int) (width * 0.5625f); //9 / 16.0f
        setMeasuredDimension(width, newHeight);
    }
}
