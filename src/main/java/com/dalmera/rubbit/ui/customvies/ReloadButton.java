/*
 * Styles a bold, all-caps text view as a rounded button with an icon at its start, all during
 * construction. The fill is the theme's primary color, or a color resource in the layout editor.
 * The pressed fill is derived from that color, and the text and icon are black or white depending
 * on whether the fill is light.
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
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;

import common.ViewUtils;

import theming.ThemeUtils;

import theming.ColorUtils;

public class ReloadButton extends AppCompatTextView {
    public ReloadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyStyle();
    }

    private void applyStyle() {
        setAllCaps(true);

        // isInEditMode is true only in the layout preview, where the fill is read from a color
        // resource instead of ThemeUtils.
        int backgroundColor = isInEditMode() ?
                getContext().getResources().getColor(R.color.bs) : ThemeUtils.getPrimaryColor(getContext());
        // The pressed fill is the background color passed through ColorUtils.shade three times in
        // a row.
        int tapColor = ColorUtils.shade(
                ColorUtils.shade(
                        ColorUtils.shade(
                                backgroundColor)));

        int defaultRadius = DisplayUtils.dpToPx(3);

        // All eight radii are the same 3dp value, one x and one y radius per corner, and both
        // drawables below share this one shape.
        final RoundRectShape rrs = new RoundRectShape(new float[] {
                defaultRadius, defaultRadius, defaultRadius, defaultRadius,
                defaultRadius, defaultRadius, defaultRadius, defaultRadius }, null, null);
        final ShapeDrawable defaultDrawable = new ShapeDrawable(rrs);
        defaultDrawable.getPaint().setColor(backgroundColor);
        defaultDrawable.getPaint().setStyle(Paint.Style.FILL);
        defaultDrawable.getPaint().setDither(true);
        defaultDrawable.getPaint().setAntiAlias(true);

        final ShapeDrawable pressedDrawable = new ShapeDrawable(rrs);
        pressedDrawable.getPaint().setColor(tapColor);
        pressedDrawable.getPaint().setStyle(Paint.Style.FILL);
        pressedDrawable.getPaint().setDither(true);
        pressedDrawable.getPaint().setAntiAlias(true);

        final StateListDrawable states = new StateListDrawable();
        states.setExitFadeDuration(100);
        // A StateListDrawable uses the first entry whose states match, and the empty set matches
        // every state, so the pressed entry must be added before the default one or it would never
        // be shown.
        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(new int[] { }, defaultDrawable);

        ViewUtils.setBackgroundKeepPadding(this, states);

        setPadding(DisplayUtils.dpToPx(14), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(12));
        setTypeface(null, Typeface.BOLD);

        int textColor;

        if (ColorUtils.isLight(backgroundColor)) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.WHITE;
        }

        setTextColor(textColor);
        setClickable(true);

        // setCompoundDrawables draws the drawable at its own bounds, so the 20dp square set below
        // is what sizes the icon; the tint goes on the wrapped drawable so it matches the text
        // color.
        Drawable drawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.e7));

        DrawableCompat.setTint(drawable, textColor);

        drawable.setBounds(0, 0, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(8));
        // The unit is pixels, so the dpToPx result is used as-is rather than being treated as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(16));
    }
}
