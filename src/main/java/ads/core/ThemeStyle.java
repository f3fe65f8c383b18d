/*
 * Holds a color theme with light and dark variants of the background and foreground colors, chosen
 * by the dark flag. Static helpers adjust ARGB colors and tint images.
 */
package ads.core;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ThemeStyle {

    private int textColor;
    private boolean dark;
    private int lightBackground;
    private int darkBackground;
    private int lightForeground;
    private int darkForeground;
    private int primaryColor;
    private int accent;


    public ThemeStyle(int primaryColor, int textColor, boolean dark, int lightBackground, int darkBackground, int lightForeground, int darkForeground, int accent) {
        this.primaryColor = primaryColor;
        this.textColor = textColor;
        this.dark = dark;
        this.lightBackground = lightBackground;
        this.darkBackground = darkBackground;
        this.lightForeground = lightForeground;
        this.darkForeground = darkForeground;
        this.accent = accent;
    }

    /**
     * Multiplies the HSV value by factor and puts back the original alpha, because HSVToColor
     * returns an opaque color. A factor of 1 returns the color unchanged without any conversion;
     * darkenColor uses 0.9.
     */
    public static int scaleBrightness(int color, float factor) {
        if (factor == 1.0f) {
            return color;
        } else {
            int alpha = Color.alpha(color);
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= factor;
            return (alpha << 24) + (0xFFFFFF & Color.HSVToColor(hsv));
        }
    }

    public static int darkenColor(int color) {
        return scaleBrightness(color, 0.9f);
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114 and returns true when one minus that
     * sum divided by 255 is below 0.4. Example: white gives 1 − 255/255 = 0, so it returns true;
     * black gives 1, so it returns false.
     */
    public static boolean isDark(int color) {
        return (1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255) < 0.4;
    }

    public static void tintImage(ImageView iv, int color) {
        iv.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Scales alpha to 0..255, clamps it, and replaces the top byte. Example: 0.5 becomes
     * (int)127.5 = 127, and 1.3 clamps to 255.
     */
    public static int withAlpha(int color, float alpha) {
        return (Math.min(255, Math.max(0, (int) (255 * alpha))) << 24) + (color & 0x00FFFFFF);
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getBackgroundColor() {
        return this.dark ? this.darkBackground : this.lightBackground;
    }

    public int getForegroundColor() {
        return this.dark ? this.darkForeground : this.lightForeground;
    }

    public int getAccentColor() {
        return this.accent;
    }

    public void applyTint(ImageView imageView) {
        // Tints with opaque white on dark themes and opaque black on light ones.
        tintImage(imageView, this.dark ? 0xFFFFFFFF : 0xFF000000);
    }
}
