/*
 * Converts dp to pixels using the system density, rounding to nearest for positive values; for
 * example, 16 dp at density 2.0 gives 32.
 */
package app.tooltip;

import android.content.res.Resources;

public class DensityUtil {
	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
