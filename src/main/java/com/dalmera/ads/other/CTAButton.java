/*
 * Text view for a call-to-action button that draws its own rounded, press-responsive background
 * from a base color, a corner radius and an appearance mode. The constructor reads styled
 * attributes, or uses defaults when no attribute set is given, applies all-caps and then builds
 * the background. setAppearance switches the mode and rebuilds the background. Appearance 0 gives
 * a filled shape; any other value gives an outline over a faint fill. In both modes the pressed
 * state uses the base color darkened three times.
 */
package com.dalmera.ads.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ui.attrs.ViewIds;
import ui.attrs.AttrIds;

import ads.core.ThemeStyle;
import ads.core.DependencyProvider;

public class CTAButton extends AppCompatTextView {
    private boolean allCaps;
    /**
     * 0 selects the filled style; every other value selects the outlined style.
     */
    private int appearance;
    /**
     * Base color: the fill in the filled style, and both the stroke and the text color in the
     * outlined style.
     */
    private int backgroundColor;
    /**
     * Radius in pixels, applied to all four corners.
     */
    private int cornerRadius;

    public CTAButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    private void updateBackground() {
        // darkenColor is applied three times in a row; only the third result, darkenColor2, is
        // used for the pressed state.
        int backgroundColor2 = ThemeStyle.darkenColor(this.backgroundColor);
        int darkenColor = ThemeStyle.darkenColor(backgroundColor2);
        int darkenColor2 = ThemeStyle.darkenColor(darkenColor);
        int i = this.appearance;
        int textColor;
        if (i == 0) {
            // Filled style: black text on light colors, white text otherwise
            textColor = ThemeStyle.isDark(this.backgroundColor) ? Color.BLACK : Color.WHITE;
            // The eight values are the x and y radii of the four corners; the null inset and inner
            // radii in the next line make a solid rounded rectangle.
            float[] fArr = {(float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius};
            RoundRectShape roundRectShape = new RoundRectShape(fArr, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(this.backgroundColor);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setDither(true);
            shapeDrawable.getPaint().setAntiAlias(true);
            // Pressed fill reuses the same shape but paints it with the thrice-darkened color.
            ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape);
            shapeDrawable2.getPaint().setColor(darkenColor2);
            shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable2.getPaint().setDither(true);
            shapeDrawable2.getPaint().setAntiAlias(true);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The outgoing state fades over 100 ms, for example when a press ends.
            stateListDrawable.setExitFadeDuration(100);
            // 16842919 is android.R.attr.state_pressed
            stateListDrawable.addState(new int[]{16842919}, shapeDrawable2);
            // The empty state set matches every state, and StateListDrawable uses the first entry
            // that matches, so it must be added after the pressed entry.
            stateListDrawable.addState(new int[0], shapeDrawable);
            AdUtils.ViewUtils.setBackgroundPreservePadding(this, stateListDrawable);
        } else {
            // Outlined style: text in the button color over a translucent fill
            textColor = this.backgroundColor;
            // Pressed-state fill: the darkened color with alpha factor 0.2f, noticeably stronger
            // than the 0.05f used for the normal fill below.
            int themeContentBackgroundColor = ThemeStyle.withAlpha(darkenColor2, 0.2f);
            int dpToPx = AdUtils.dpToPx(1.0f);
            float[] fArr3 = {(float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius};
            RoundRectShape roundRectShape2 = new RoundRectShape(fArr3, null, null);
            ShapeDrawable shapeDrawable3 = new ShapeDrawable(roundRectShape2);
            shapeDrawable3.getPaint().setColor(this.backgroundColor);
            shapeDrawable3.getPaint().setStrokeWidth((float) dpToPx);
            shapeDrawable3.getPaint().setStyle(Paint.Style.STROKE);
            shapeDrawable3.getPaint().setDither(true);
            shapeDrawable3.getPaint().setAntiAlias(true);
            shapeDrawable3.getPaint().setDither(true);
            shapeDrawable3.getPaint().setAntiAlias(true);
            // textColor equals backgroundColor in this branch, so the normal fill is the base
            // color with alpha factor 0.05f.
            ColorDrawable colorDrawable = new ColorDrawable(ThemeStyle.withAlpha(textColor, 0.05f));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, shapeDrawable3});
            // The fill is inset by the full stroke width so it stays inside the outline.
            layerDrawable.setLayerInset(0, dpToPx, dpToPx, dpToPx, dpToPx);
            // A stroke is drawn centered on the shape edge, so insetting the outline by half its
            // width keeps it within bounds; if dpToPx(1.0f) gives 3, halfInset is (int) 1.5 = 1.
            int halfInset = (int) (((float) dpToPx) / 2.0f);
            layerDrawable.setLayerInset(1, halfInset, halfInset, halfInset, halfInset);
            ShapeDrawable shapeDrawable4 = new ShapeDrawable(roundRectShape2);
            shapeDrawable4.getPaint().setColor(darkenColor2);
            shapeDrawable4.getPaint().setStrokeWidth((float) dpToPx);
            shapeDrawable4.getPaint().setStyle(Paint.Style.STROKE);
            shapeDrawable4.getPaint().setDither(true);
            shapeDrawable4.getPaint().setAntiAlias(true);
            shapeDrawable4.getPaint().setDither(true);
            shapeDrawable4.getPaint().setAntiAlias(true);
            // Pressed layer mirrors the normal one, but with a darkened stroke and the stronger
            // fill.
            LayerDrawable pressedLayerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(themeContentBackgroundColor), shapeDrawable4});
            pressedLayerDrawable.setLayerInset(0, dpToPx, dpToPx, dpToPx, dpToPx);
            pressedLayerDrawable.setLayerInset(1, halfInset, halfInset, halfInset, halfInset);
            StateListDrawable stateListDrawable2 = new StateListDrawable();
            stateListDrawable2.setExitFadeDuration(100);
            // 16842919 is android.R.attr.state_pressed
            stateListDrawable2.addState(new int[]{16842919}, pressedLayerDrawable);
            stateListDrawable2.addState(new int[0], layerDrawable);
            AdUtils.ViewUtils.setBackgroundPreservePadding(this, stateListDrawable2);
        }
        // Bold text and the chosen text color are applied after either background, so both styles
        // share them.
        setTypeface(null, Typeface.BOLD);
        setTextColor(textColor);
    }

    private void readAttributes(AttributeSet attributeSet) {
        AttributeSet attributeSet2 = attributeSet;
        // Attributes are obtained even for a null set, so the array is recycled on both paths.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet2, AttrIds.attrIds34, 0, 0);
        // Without an attribute set, appearance defaults to 0 (filled); with one, a missing
        // attribute defaults to 1 (outlined).
        if (attributeSet2 == null) {
            this.cornerRadius = getResources().getDimensionPixelOffset(ViewIds.spacerId);
            this.allCaps = true;
            this.appearance = 0;
            // In edit mode a fixed color is used, so the layout preview never calls
            // DependencyProvider.getInstance().
            this.backgroundColor = isInEditMode() ? -16776961 : DependencyProvider.getInstance().getStyle().getTextColor();
        } else {
            this.cornerRadius = obtainStyledAttributes.getDimensionPixelOffset(AttrIds.flagThree, getResources().getDimensionPixelOffset(ViewIds.spacerId));
            this.backgroundColor = obtainStyledAttributes.getColor(AttrIds.flagTwo, isInEditMode() ? -16776961 : DependencyProvider.getInstance().getStyle().getTextColor());
            this.allCaps = obtainStyledAttributes.getBoolean(AttrIds.flagZero, true);
            this.appearance = obtainStyledAttributes.getInt(AttrIds.flagOne, 1);
        }
        obtainStyledAttributes.recycle();
        // All-caps and the background are applied only after every field is set, because
        // updateBackground reads all of them.
        setAllCaps(this.allCaps);
        updateBackground();
    }

    /**
     * Accepts any int, with 0 filled and everything else outlined; each call rebuilds every
     * drawable and then requests a redraw.
     */
    public void setAppearance(int i) {
        this.appearance = i;
        updateBackground();
        invalidate();
    }
}
