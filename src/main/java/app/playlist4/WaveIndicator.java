/*
 * Draws a gray stroke border behind one child view, with stroke widths that grow with a progress
 * value. The horizontal width is progress times 8 dp, and the vertical width is that value times
 * ratio.
 */
package app.playlist4;

import android.view.View;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;

import ui.shape.StrokeBorderDrawable;
import app.util2.AppUtils;

public class WaveIndicator {
    StrokeBorderDrawable indicator = new StrokeBorderDrawable();
    float progress = 0;
    private int spacing = DisplayUtils.dpToPx(8.0F);
    private float ratio = 1;

    public WaveIndicator(View container) {
        indicator.setStrokeColor(0xFF818181);
        AppUtils.setBackgroundKeepPadding(container.findViewById(R.id.lf), indicator);
        setProgress(progress);
    }

    /**
     * Reapplies the stored progress so the new ratio takes effect at once.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        setProgress(progress);
    }

    /**
     * Example: if 8 dp is 16 px, progress 0.5 gives a width of 8 px. With ratio 0.1 the height
     * would be 0.8 px, which the check below drops to 0.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        float spacing = progress * this.spacing;
        float spacingHeight = progress * this.spacing * ratio;

        float finalSpacing = spacing;
        float finalSpacingHeight = spacingHeight;
        if (progress == 0) {
            finalSpacing = finalSpacingHeight = 0;
        } else {
            // widths below one pixel are dropped
            if (spacing < 1) {
                finalSpacing = 0;
            }
            if (spacingHeight < 1) {
                finalSpacingHeight = 0;
            }
        }
        indicator.setStrokeWidths(finalSpacing, finalSpacingHeight);
    }
}
