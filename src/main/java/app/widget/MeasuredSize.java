/*
 * Computes a width and height that satisfy Android measure specs while keeping a width-to-height
 * ratio, where width = height * ratio. Results are stored in nullable fields, so the getters throw
 * IllegalStateException until measure2 or measureWithRatio has run. measure2 just applies the
 * ratio given at construction.
 */
package app.widget;

import android.view.View;

public class MeasuredSize {

    private Integer measuredWidth = null;
    private Integer measuredHeight = null;
    private double aspectRatio;

    public MeasuredSize(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public int getMeasuredWidth() {
        if(measuredHeight==null)
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        return measuredHeight;
    }

    public int getMeasuredHeight() {
        if(measuredWidth==null)
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        return measuredWidth;
    }

    public void measure2(int widthMeasureSpec, int heightMeasureSpec) {
        measureWithRatio(widthMeasureSpec, heightMeasureSpec,aspectRatio);
    }

    public void measureWithRatio(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio2) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED means no limit, so the size becomes Integer.MAX_VALUE and acts as unbounded
        // in the mins and the comparison below.
        if (widthSpecMode == View.MeasureSpec.UNSPECIFIED) {
            widthSpecSize = Integer.MAX_VALUE;
        }
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == View.MeasureSpec.UNSPECIFIED) {
            heightSpecSize = Integer.MAX_VALUE;
        }

        // With both dimensions exact, the spec sizes are taken as they are and the ratio is
        // ignored.
        if (heightSpecMode == View.MeasureSpec.EXACTLY && widthSpecMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
            measuredHeight = heightSpecSize;
        } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            // The exact height can still shrink: height exactly 200, ratio 1.5 and width at most
            // 240 give width min(240, 300) = 240 and height ceil(160) = 160.
            measuredWidth = (int) Math.min(widthSpecSize, heightSpecSize * aspectRatio2);
            measuredHeight = (int) Math.ceil(measuredWidth / aspectRatio2);
        } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = (int) Math.min(heightSpecSize, widthSpecSize / aspectRatio2);
            // Width exactly 300, ratio 1.5, height at most 1000: height 200, width ceil(300) =
            // 300.
            measuredWidth = (int) Math.ceil(measuredHeight * aspectRatio2);
        } else {

            // When neither side is exact, the side whose limit binds first fills it. Limits of 400
            // and 200 with ratio 1.5 give 400 > 300, so height is 200 and width is 300.
            if ((double) widthSpecSize > (double) heightSpecSize * aspectRatio2) {
                measuredHeight = heightSpecSize;
                measuredWidth = (int) Math.ceil(measuredHeight * aspectRatio2);
            } else {
                measuredWidth = widthSpecSize;
                measuredHeight = (int) Math.ceil(measuredWidth / aspectRatio2);
            }
        }
    }

}
