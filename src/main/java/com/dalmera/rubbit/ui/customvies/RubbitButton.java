/*
 * Builds a single-line, ellipsized button from attributes in the ResourceIds.rubbitButton set:
 * corner radius, fill color, caps, paddings, start and end icons, and a tint mode. The constructor
 * reads these once, falling back to dimension and color resources for any that are missing. They
 * then drive a rounded state-list background, the padding, the text color and the tinted icons.
 */
package com.dalmera.rubbit.ui.customvies;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;

import app.clip.ResourceIds;

import common.ViewUtils;

import theming.ThemeUtils;

import theming.ColorUtils;

public class RubbitButton extends AppCompatTextView {
	private int horizontalPadding;
	private int verticalPadding;
	private int backgroundColor;
	private Drawable startDrawable;
	private Drawable endDrawable;
	private int cornerRadius;
	/**
	 * 0 picks black or white by the fill's lightness, 1 uses the theme primary color, and any
	 * other value gives white.
	 */
	private int tintMode;
	private boolean allCaps;

	public RubbitButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attributeSet) {
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(1);

		// The array is obtained even for a null attribute set, so it is recycled on both branches
		// below.
		final TypedArray a = getContext().getTheme()
				.obtainStyledAttributes(attributeSet, ResourceIds.rubbitButton, 0, 0);

		// With no attribute set, each field takes the same default the else branch falls back to
		// when an attribute is absent.
		if (attributeSet == null) {
			cornerRadius = getResources().getDimensionPixelOffset(R.dimen.il);
			allCaps = true;
			horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.im);
			verticalPadding = getResources().getDimensionPixelOffset(R.dimen.in);
			startDrawable = null;
			endDrawable = null;
			tintMode = 0;
			backgroundColor = isInEditMode() ?
					getResources().getColor(R.color.bs) : ThemeUtils.getPrimaryColor(getContext());
		} else {
			// Indexes are positions in the ResourceIds.rubbitButton array: 0 caps, 1 tint mode, 2
			// color, 3 radius, 4 and 5 start and end icons, 6 and 7 horizontal and vertical
			// padding.
			cornerRadius = a.getDimensionPixelOffset(3,
					getResources().getDimensionPixelOffset(R.dimen.il));
			backgroundColor = a.getColor(2,
					isInEditMode() ? getResources().getColor(R.color.bs) :
							ThemeUtils.getPrimaryColor(getContext()));
			allCaps = a.getBoolean(0, true);
			horizontalPadding = a.getDimensionPixelOffset(6,
					getResources().getDimensionPixelOffset(R.dimen.im));
			verticalPadding = a.getDimensionPixelOffset(7,
					getResources().getDimensionPixelOffset(R.dimen.in));
			startDrawable = a.getDrawable(4);
			endDrawable = a.getDrawable(5);
			tintMode = a.getInt(1, 0);
		}

		// recycle must come after every read, because the TypedArray cannot be used once it is
		// returned.
		a.recycle();

		int textColor;

		// For example, with tintMode 0 and a fill that ColorUtils.isLight reports as light, the
		// text and both icons become black.
		switch(tintMode) {
			case 0:
				textColor = ColorUtils.isLight(backgroundColor) ? Color.BLACK : Color.WHITE;
				break;
			case 1:
				textColor = isInEditMode() ?
						getResources().getColor(R.color.bs) : ThemeUtils.getPrimaryColor(getContext());
				break;
			default:
				textColor = Color.WHITE;
				break;
		}

		setAllCaps(allCaps);

		int tapColor = ColorUtils.shade(
				ColorUtils.shade(
						ColorUtils.shade(
								backgroundColor)));

		final RoundRectShape rrs = new RoundRectShape(new float[] {
				cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius }, null, null);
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
		// Pressed goes first because a StateListDrawable picks the first matching entry and the
		// empty set matches everything.
		states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		states.addState(new int[] { }, defaultDrawable);

		ViewUtils.setBackgroundKeepPadding(this, states);

		setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

		Drawable start = null, end = null;

		// Both icons get a 9dp square bound because setCompoundDrawables uses each drawable's own
		// bounds; an icon that was not set stays null.
		final int iconSize = DisplayUtils.dpToPx(9);

		if (startDrawable != null) {
			start = DrawableCompat.wrap(startDrawable);
			DrawableCompat.setTint(start, textColor);
			start.setBounds(0, 0, iconSize, iconSize);
		}

		if (endDrawable != null) {
			end = DrawableCompat.wrap(endDrawable);
			DrawableCompat.setTint(end, textColor);
			end.setBounds(0, 0, iconSize, iconSize);
		}

		setCompoundDrawables(start, null, end, null);

		setCompoundDrawablePadding(DisplayUtils.dpToPx(10));

		setTypeface(null, Typeface.BOLD);
		setTextColor(textColor);
		setClickable(true);
	}
}
