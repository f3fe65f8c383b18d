/*
 * An all-caps, clickable text link in an adjusted theme color, with a tinted icon placed before
 * the text on tablets and after it otherwise.
 */
package com.dalmera.rubbit.ui.customvies;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;


import theming.ThemeUtils;

import theming.ColorUtils;
import app.util2.AppUtils;

public class HomeViewAll extends AppCompatTextView {

    public HomeViewAll(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        int color;
        setAllCaps(true);

        if (isInEditMode()) {
            color = getContext().getResources().getColor(R.color.bs);
        } else {
            color = ThemeUtils.getThemeColor(getContext());
        }
        color = ColorUtils.adjustColor(color);

        setBackground(ThemeUtils.resolveDrawable(getContext(), R.attr.s8));
        int padding = DisplayUtils.dpToPx(8.0F);
        // f is pixels per dp derived from the 8 dp padding; at 3 px per dp, padding 24 gives f 3,
        // vertical padding 15, a 54 by 54 icon and a 12 px icon gap.
        float f = padding / 8f;
        int i = (int) (5f * f);
        setPadding(padding, i, padding, i);
        setTextColor(color);
        setClickable(true);

        boolean tablet = AppUtils.isTablet(getContext());


        Drawable drawable = getContext().getResources().getDrawable(tablet ? R.drawable.il : R.drawable.im);
        Drawable wrap = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrap, color);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here before the
        // icon is attached.
        wrap.setBounds(0, 0, (int) (18f * f), (int) (18f * f));
        wrap.setAutoMirrored(true);
        setGravity(Gravity.CENTER_VERTICAL);
        if (tablet) {
            setCompoundDrawables(wrap, null, null, null);
        } else {
            setCompoundDrawables(null, null, wrap, null);
        }
        setCompoundDrawablePadding((int) (4 * f));
    }
}
