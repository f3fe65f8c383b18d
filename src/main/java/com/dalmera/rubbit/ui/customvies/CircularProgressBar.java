/*
 * A ProgressBar that shows a spinning circular drawable tinted with the theme color, or with a
 * fixed resource color in the layout editor preview.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalmera.rubbit.R;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import theming.ThemeUtils;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndeterminateDrawable();
    }

    private void initIndeterminateDrawable() {
        int color;
        if (isInEditMode()) {
            color = getContext().getResources().getColor(R.color.bs);
        } else {
            color = ThemeUtils.getThemeColor(getContext());
        }

        IndeterminateCircularProgressDrawable circularProgressDrawable = new IndeterminateCircularProgressDrawable(getContext());
        circularProgressDrawable.setUseIntrinsicPadding(false);
        circularProgressDrawable.setTint(color);
        // The same drawable is set for both modes and indeterminate is forced on, so the bar keeps
        // spinning even if progress is set.
        setIndeterminateDrawable(circularProgressDrawable);
        setProgressDrawable(circularProgressDrawable);
        setIndeterminate(true);

    }
}
