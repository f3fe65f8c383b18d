/*
 * Styles a bold text view as a flat filter button with a tinted icon at its end. Its colors come
 * from a ScreenInfo built from the context. The enabled flag picks a white or black translucent
 * pressed fill, and the rows value is used as the text and icon color.
 */
package com.dalmera.rubbit.ui.customvies;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;

import common.ViewUtils;
import app.adapter5.ScreenInfo;

public class SearchFilterButton extends AppCompatTextView {
    public SearchFilterButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        applyStyle(attributeSet);
    }

    private void applyStyle(AttributeSet attributeSet) {
        final ScreenInfo screenInfo = new ScreenInfo(getContext());

        // Both choices have alpha 0x22 over white or black, so pressing only lightly overlays
        // whatever is behind the button.
        final int bg = screenInfo.enabled ? 0x22FFFFFF : 0x22000000;

        final RectShape rs = new RectShape();
        final ShapeDrawable defaultDrawable = new ShapeDrawable(rs);
        // The unpressed fill is transparent, so no background shows until the button is pressed.
        defaultDrawable.getPaint().setColor(Color.TRANSPARENT);
        defaultDrawable.getPaint().setStyle(Paint.Style.FILL);
        defaultDrawable.getPaint().setDither(true);
        defaultDrawable.getPaint().setAntiAlias(true);

        final ShapeDrawable pressedDrawable = new ShapeDrawable(rs);
        pressedDrawable.getPaint().setColor(bg);
        pressedDrawable.getPaint().setStyle(Paint.Style.FILL);
        pressedDrawable.getPaint().setDither(true);
        pressedDrawable.getPaint().setAntiAlias(true);

        final StateListDrawable states = new StateListDrawable();
        states.setExitFadeDuration(100);
        // Pressed is added first because the empty state set below matches any state and the first
        // match wins.
        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(new int[] { }, defaultDrawable);

        ViewUtils.setBackgroundKeepPadding(this, states);

        final int textColor = screenInfo.rows;

        final int paddingX = DisplayUtils.dpToPx(10);
        setPadding(paddingX, 0, paddingX, 0);

        Drawable drawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.hw));

        DrawableCompat.setTint(drawable, textColor);

        // setCompoundDrawables uses these 19dp bounds as the icon size; the tint is applied to the
        // wrapped drawable.
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(19), DisplayUtils.dpToPx(19));
        setCompoundDrawables(null, null, drawable, null);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(10));

        setTypeface(null, Typeface.BOLD);
        setTextColor(textColor);
        setClickable(true);
    }
}
