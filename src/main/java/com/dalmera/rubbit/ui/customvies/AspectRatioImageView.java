/*
 * Image view that, when enabled, fixes one measured side and derives the other from a ratio. A
 * dominant mode picks which side is fixed. Setting a bitmap, or a background, recomputes the ratio
 * from the image's bitmap, so the view follows that image's shape. Setters re-request layout so
 * onMeasure applies the new values.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.clip.ResourceIds;

public class AspectRatioImageView extends AppCompatImageView {
    private float aspectRatio;
    private boolean aspectRatioEnabled;
    /**
     * 0 means the width is kept and the height derived; 1 means the height is kept and the width
     * derived.
     */
    private int dominantMeasurement;

    public AspectRatioImageView(final Context context, final AttributeSet set) {
        super(context, set);
        // Attribute indexes: 0 is the ratio (default 1), 1 is the enabled flag (default off), 2 is
        // the dominant mode (default 0).
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ResourceIds.resIds31);
        this.aspectRatio = obtainStyledAttributes.getFloat(0, 1.0f);
        this.aspectRatioEnabled = obtainStyledAttributes.getBoolean(1, false);
        // The value from XML is not checked here; anything other than 0 or 1 makes onMeasure throw
        // once the ratio is enabled.
        this.dominantMeasurement = obtainStyledAttributes.getInt(2, 0);
        obtainStyledAttributes.recycle();
    }

    private void updateAspectRatioFromBitmap(final Bitmap bitmap) {
        final Drawable drawable = this.getDrawable();
        // Without a passed bitmap, only a BitmapDrawable image can supply one; otherwise the ratio
        // stays as it was.
        if (bitmap == null && (drawable == null || !(drawable instanceof BitmapDrawable))) {
            return;
        }
        Bitmap bitmap2 = bitmap;
        if (bitmap == null) {
            bitmap2 = ((BitmapDrawable)drawable).getBitmap();
        }
        if (bitmap2 != null) {
            final float width = (float)bitmap2.getWidth();
            final float height = (float)bitmap2.getHeight();
            float aspectRatio;
            if (this.dominantMeasurement == 0) {
                // The ratio is oriented to match onMeasure: a 200×100 bitmap in mode 0 gives 0.5,
                // so a measured width of 400 yields a height of 200.
                aspectRatio = height / width;
            }
            else {
                // In mode 1 the same 200×100 bitmap gives 2.0, so a measured height of 100 yields
                // a width of 200.
                aspectRatio = width / height;
            }
            // setAspectRatio requests layout only when the ratio is enabled; invalidate redraws
            // either way.
            this.setAspectRatio(aspectRatio);
            this.invalidate();
        }
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public boolean getAspectRatioEnabled() {
        return this.aspectRatioEnabled;
    }

    public int getDominantMeasurement() {
        return this.dominantMeasurement;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When disabled, the size from the normal measure is kept as is.
        if (!this.aspectRatioEnabled) {
            return;
        }
        int measuredWidth;
        int measuredHeight;
        // Both measured sides are captured from the normal measure before either is replaced.
        final int width = measuredWidth = this.getMeasuredWidth();
        measuredHeight = width;
        final int height = measuredWidth = this.getMeasuredHeight();
        switch (dominantMeasurement) {
            case 0: {
                measuredWidth = width;
                // Truncated, e.g. width 300 × ratio 0.75 gives height 225.
                measuredHeight = (int)(measuredWidth * aspectRatio);
                break;
            }
            default: {
                // Reached for any mode other than 0 or 1, which only an unchecked XML value can
                // produce.
                throw new IllegalStateException("Unknown measurement with ID " + this.dominantMeasurement);
            }
            case 1: {
                // Truncated, e.g. height 120 × ratio 1.5 gives width 180.
                measuredWidth = (int)(height * aspectRatio);
                measuredHeight = height;
                break;
            }
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setAspectRatio(final float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // When disabled, onMeasure ignores the ratio, so no layout is needed.
        if (this.aspectRatioEnabled) {
            this.requestLayout();
        }
    }

    public void setAspectRatioEnabled(final boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        this.requestLayout();
    }

    @Override
    public void setBackgroundDrawable(final Drawable backgroundDrawable) {
        super.setBackgroundDrawable(backgroundDrawable);
        // The ratio is recomputed from the image drawable returned by getDrawable, not from the
        // background just set.
        this.updateAspectRatioFromBitmap(null);
    }

    @Override
    public void setBackgroundResource(final int backgroundResource) {
        super.setBackgroundResource(backgroundResource);
        this.updateAspectRatioFromBitmap(null);
    }

    public void setDominantMeasurement(final int dominantMeasurement) {
        // Only 0 and 1 are accepted, so values set through code can never reach the throwing
        // branch in onMeasure.
        if (dominantMeasurement != 1 && dominantMeasurement != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }
        this.dominantMeasurement = dominantMeasurement;
        this.requestLayout();
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is passed in directly, so it is used even before the drawable is inspected.
        this.updateAspectRatioFromBitmap(bitmap);
    }
}
