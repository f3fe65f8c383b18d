package app.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Utility class providing helper methods for common tooltip operations.
 */
public class TooltipUtils {

    /**
     * Converts a value in density-independent pixels (dp) to physical pixels (px).
     *
     * @param dp The value in dp to convert.
     * @return The equivalent value in pixels.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3dp at density 2.625 is 7.875 + 0.5 = 8.375, which gives 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Checks the provided color against a perceived-brightness threshold.
     * <p>
     * The perceived luminance is a weighted average of RGB values.
     * Returns true when {@code 1 - luminance} is less than 0.4.
     *
     * @param color The ARGB color integer (e.g., {@code Color.BLACK}).
     * @return {@code true} if {@code 1 - luminance} is below 0.4; {@code false} otherwise.
     */
    public static boolean isDarkColor(int color) {
        double luminance = (0.299 * Color.red(color)
                + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255.0;
        // True only when luminance exceeds 0.6. White gives 1 - 1.0 = 0, so true; black gives 1,
        // so false. The alpha channel is ignored.
        return (1 - luminance) < 0.4;
    }

    /**
     * Tints the given {@link ImageView} with the specified color.
     * <p>
     * This is useful for dynamically changing the color of icons or images
     * without modifying the original asset.
     *
     * @param imageView The ImageView to tint.
     * @param color     The color to apply as a tint.
     */
    public static void tintImage(ImageView imageView, int color) {
        // SRC_ATOP keeps the image's alpha and replaces its colour, so transparent areas stay
        // transparent.
        imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }
}
