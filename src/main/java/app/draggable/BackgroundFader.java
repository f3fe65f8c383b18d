/*
 * Draws a split-fill scrim behind a target view and fades it as a drag offset moves from 0 to 1.
 * setMaxOffset sets the lower bound of the split ratio, and updateProgress maps each offset into
 * that range and attaches the scrim when needed.
 */
package app.draggable;

import android.content.Context;
import android.view.View;

import com.dalmera.rubbit.R;


import theming.ThemeUtils;

import ui.shape.SplitFillDrawable;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

public class BackgroundFader {

    private View target;
    private SplitFillDrawable scrim = new SplitFillDrawable();
    private float minAlpha = 0f;
    private float maxAlpha = 1f;

    public BackgroundFader(Context context, View target) {
        scrim.setTopColor(0xFF000000);
        scrim.setBottomColor(ThemeUtils.resolveColor(context, R.attr.e9));
        this.target = target;
    }

    public void clearBackground() {
        AppUtils.setBackgroundKeepPadding(target, null);
    }

    public void updateProgress(float offset) {
        // Ratio runs from minAlpha to maxAlpha while opacity runs from 255 down to 0; offset 0.5
        // with minAlpha 0.08 gives ratio 0.54 and alpha 127.
        scrim.setSplitRatio(minAlpha + (maxAlpha - minAlpha) * offset);
        scrim.setAlpha((int) ((1 - offset) * 255));
        if (offset != 1f && offset != 0f && target.getBackground() == null)
            applyBackground();
    }

    public void applyBackground() {
        AppUtils.setBackgroundKeepPadding(target, scrim);
    }

    public void setMaxOffset(float percent) {
        int statusbar = (int) DisplayUtils.getStatusBarHeight(target.getContext());
        // Float division: a status bar of 72 px, height 1800 and percent 0.5 give 0.08.
        minAlpha = statusbar / (target.getMeasuredHeight() * percent);
    }

    public void scheduleUpdate(final float percent) {
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMaxOffset(percent);
            }
        }, 120);
    }
}
