package theming;

import android.content.Context;

/**
 * Applies the theme's colours at start.
 */
public class ThemeColors {

    /**
     * Takes the given colour as the status bar colour while none is stored.
     */
    public static void apply(Context context, int statusBarColor) {
        if (!ThemeUtils.prefs(context).contains(ThemeUtils.KEY_STATUS_BAR_COLOR)) {
            ThemeUtils.edit(context).statusBarColor(statusBarColor).apply();
        }
    }
}
