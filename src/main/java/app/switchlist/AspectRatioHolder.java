/*
 * Widens or narrows a row's thumbnail using a size table from its provider. The constructor stores
 * the table and then rewrites the row's ConstraintLayout constraints, giving the thumbnail the
 * picked width and a height-from-width ratio. Because of the single-type import, the superclass is
 * app.holder3.VideoHolder, not the VideoHolder in this package. The provider also serves as that
 * superclass's listener.
 */
package app.switchlist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.adapter5.ScreenInfo;

import app.holder3.VideoHolder;
import app.util2.AppUtils;


public class AspectRatioHolder extends VideoHolder {

    float[][] sizeMatrix;

    public AspectRatioHolder(View view, ScreenInfo theme, SizeProvider sizeProvider) {
        super(view, theme, sizeProvider);
        // The table is read once, here, before adjustAspectRatio, so later changes in the provider
        // do not resize an already built row.
        sizeMatrix = sizeProvider.getSizeMatrix();
        adjustAspectRatio();
    }

    private void adjustAspectRatio() {
        float defaultRatio = 1.6588235f;
        int defaultPadding = AppUtils.DisplayUtils.dp(141F);

        // The result is used only when it has exactly two entries: index 0 is the width in pixels,
        // truncated to int, and index 1 is the ratio. A null result or one of any other length
        // leaves the layout as it is.
        float[] param = AppUtils.pickSize(sizeMatrix, defaultPadding, defaultRatio);
        if ((param != null) && (param.length == 2)) {
            int width = (int) param[0];
            float ratio = param[1];
            // The row's root view must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) itemView;

            // Skips the relayout when the picked width is zero or negative, or already equals the
            // thumbnail's measured width.
            if ((width > 0) && (width != thumbnail.getMeasuredWidth())) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(layout);
                constraintSet.constrainWidth(thumbnail.getId(), width);
                // A ratio of 1.5 gives "h,1.5:1". ConstraintLayout reads this as width:height and
                // computes the height from the constrained width.
                String str = String.format("h,%s:1", String.valueOf(ratio));
                constraintSet.setDimensionRatio(thumbnail.getId(), str);
                constraintSet.applyTo(layout);
            }
        }
    }

    public interface SizeProvider extends VideoHolder.VideoListener {
        float[][] getSizeMatrix();
    }
}
