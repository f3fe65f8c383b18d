package theming;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.content.ContextCompat;

import com.dalmera.rubbit.R;

/**
 * Material text colours and touch backgrounds for a surface. The flag "dark" asks for the dark
 * variant, the one drawn on a light surface (dark text, dark ripple); false gives the light one.
 */
public class TextColors {

    public static int getTextColor(Context context, boolean dark) {
        return ContextCompat.getColor(context, dark
                ? R.color.primary_text_default_material_light
                : R.color.primary_text_default_material_dark);
    }

    /**
     * The primary text colour to draw on the given background colour.
     */
    public static int getTextColor(Context context, int background) {
        return getTextColor(context, ColorUtils.isLight(background));
    }

    public static int getPrimaryTextColor(Context context, boolean dark) {
        return getTextColor(context, dark);
    }

    public static int getPrimary(Context context, boolean dark) {
        return getTextColor(context, dark);
    }

    public static int getContrastColor(Context context, boolean dark) {
        return getTextColor(context, dark);
    }

    /**
     * The primary text colour in the tone of the given colour: dark for a dark colour.
     */
    public static int resolve(Context context, int tone) {
        return getTextColor(context, !ColorUtils.isLight(tone));
    }

    public static int getSecondaryTextColor(Context context, boolean dark) {
        return ContextCompat.getColor(context, dark
                ? R.color.secondary_text_default_material_light
                : R.color.secondary_text_default_material_dark);
    }

    public static int forTheme(Context context, boolean dark) {
        return getSecondaryTextColor(context, dark);
    }

    public static int getIconColor(Context context, boolean dark) {
        return getSecondaryTextColor(context, dark);
    }

    public static int getHintColor(Context context, boolean dark) {
        return ContextCompat.getColor(context, dark
                ? R.color.primary_text_disabled_material_light
                : R.color.primary_text_disabled_material_dark);
    }

    // ---------------------------------------------------------------------------------------
    // Touch backgrounds
    // ---------------------------------------------------------------------------------------

    /**
     * A ripple for pressed and focused states: dark (black at 12%) or light (white at 20%). A
     * borderless ripple spreads past the view's bounds; a bounded one stays inside them.
     */
    public static Drawable getSelectorBackground(Context context, boolean dark, boolean borderless) {
        int rippleColor = dark ? 0x1F000000 : 0x33FFFFFF;
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), null,
                borderless ? null : new ColorDrawable(Color.WHITE));
    }

    public static Drawable createBackground(Context context, boolean dark, boolean borderless) {
        return getSelectorBackground(context, dark, borderless);
    }

    public static Drawable getArrowBackground(Context context, boolean dark, boolean borderless) {
        return getSelectorBackground(context, dark, borderless);
    }

    public static Drawable getCardDrawable(Context context, boolean dark, boolean borderless) {
        return getSelectorBackground(context, dark, borderless);
    }

    public static Drawable getTintedRippleDrawable(Context context, boolean dark, boolean borderless) {
        return getSelectorBackground(context, dark, borderless);
    }

    public static Drawable getTabIconColor(Context context, boolean dark, boolean borderless) {
        return getSelectorBackground(context, dark, borderless);
    }
}
