package theming;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colour arithmetic: lightness, alpha, shades and contrasting colours.
 */
public class ColorUtils {

    // ---------------------------------------------------------------------------------------
    // Lightness
    // ---------------------------------------------------------------------------------------

    /**
     * A colour counts as light when its darkness, one minus its weighted luminance, is below 0.4.
     */
    public static boolean isLight(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.4;
    }

    public static boolean isLightColor(int color) {
        return isLight(color);
    }

    public static boolean isColorLight(int color) {
        return isLight(color);
    }

    public static boolean isDarkColor(int color) {
        return !isLight(color);
    }

    public static boolean isColorDark(int color) {
        return !isLight(color);
    }

    // ---------------------------------------------------------------------------------------
    // Alpha
    // ---------------------------------------------------------------------------------------

    /**
     * The colour with its alpha set to the given fraction of opaque (0..1), RGB kept.
     */
    public static int withAlpha(int color, float alpha) {
        int a = Math.min(255, Math.max(0, Math.round(255 * alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    public static int withOpacity(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    public static int adjustAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    public static int applyAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    /**
     * The colour at the given opacity, to blend over what lies below it.
     */
    public static int blend(int color, float amount) {
        return withAlpha(color, amount);
    }

    /**
     * The colour dimmed to the given fraction of its alpha.
     */
    public static int dim(int color, float factor) {
        int a = Math.min(255, Math.max(0, Math.round(Color.alpha(color) * factor)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    // ---------------------------------------------------------------------------------------
    // Shades
    // ---------------------------------------------------------------------------------------

    /**
     * Scales the HSV value by the factor, hue, saturation and alpha kept.
     */
    public static int adjustBrightness(int color, float factor) {
        if (factor == 1.0f) {
            return color;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return (Color.alpha(color) << 24) | (0x00FFFFFF & Color.HSVToColor(hsv));
    }

    /**
     * A darker shade, 90% of the brightness.
     */
    public static int shade(int color) {
        return adjustBrightness(color, 0.9f);
    }

    public static int darken(int color) {
        return shade(color);
    }

    public static int darkenColor(int color) {
        return shade(color);
    }

    /**
     * The status bar colour for a bar of the given colour: its darker shade.
     */
    public static int toStatusBarColor(int color) {
        return shade(color);
    }

    /**
     * The colour made opaque, as a bar is drawn.
     */
    public static int toBarColor(int color) {
        return color | 0xFF000000;
    }

    /**
     * The colour derived for fields drawn on the given colour: its shade.
     */
    public static int deriveColor(int color) {
        return shade(color);
    }

    /**
     * The colour made fit for text: a light colour is taken down to 70% brightness.
     */
    public static int adjustColor(int color) {
        return isLight(color) ? adjustBrightness(color, 0.7f) : color;
    }

    /**
     * A shade that stands out from the colour, for its pressed state: darker for a light colour,
     * lighter for a dark one.
     */
    public static int getContrastColor(int color) {
        if (isLight(color)) {
            return adjustBrightness(color, 0.85f);
        }
        return androidx.core.graphics.ColorUtils.blendARGB(color, Color.WHITE, 0.15f);
    }

    /**
     * Black on a light colour, white on a dark one.
     */
    public static int contrastColor(int color) {
        return isLight(color) ? Color.BLACK : Color.WHITE;
    }

    public static int contrastOf(int color) {
        return contrastColor(color);
    }

    public static int contrastingTextColor(int color) {
        return contrastColor(color);
    }

    // ---------------------------------------------------------------------------------------
    // Theme colours
    // ---------------------------------------------------------------------------------------

    public static int resolveColor(Context context, int attr) {
        return ThemeUtils.resolveColor(context, attr);
    }

    /**
     * The theme's colorBackground, or 0 when it sets none.
     */
    public static int getBackgroundColor(Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The colour of disabled controls in the context's theme: colorControlNormal at 30%.
     */
    public static int getDisabledColor(Context context) {
        return withAlpha(ThemeUtils.resolveColor(context, com.dalmera.rubbit.R.attr.colorControlNormal), 0.3f);
    }

    public static int getSecondaryTextColor(Context context) {
        return ThemeUtils.getSecondaryTextColor(context);
    }
}
