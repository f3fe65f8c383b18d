package appearance;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.tabs.TabLayout;

import theming.ColorUtils;
import theming.TextColors;
import theming.ThemeUtils;

/**
 * Colours the system bars of a window, and the tabs of a tab bar.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**
     * Dark status bar icons for a light bar, light ones otherwise (from Android 6).
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Colours the status bar, with icons that show on the colour.
     */
    public static void setColor(Window window, View root, int color) {
        setStatusBarColor(window, color);
        setLightStatusBar(window, ColorUtils.isLight(color));
    }

    public static void setColor(Activity activity, int color) {
        setColor(activity.getWindow(), activity.getWindow().getDecorView(), color);
    }

    /**
     * True when the theme changed after the given time, so an activity created then shows old
     * colours.
     */
    public static boolean isRecreateNeeded(Context context, long createdAtMillis) {
        return ThemeUtils.getChangedAt(context) > createdAtMillis;
    }

    /**
     * Gives every tab a touch ripple that shows on a tab bar of the given colour.
     */
    public static void styleTabLayout(Context context, TabLayout tabLayout, int barColor) {
        boolean dark = ColorUtils.isLight(barColor);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.view != null) {
                tab.view.setBackground(TextColors.getSelectorBackground(context, dark, false));
            }
        }
    }

    public static void applyTabColors(Context context, TabLayout tabLayout, int barColor) {
        styleTabLayout(context, tabLayout, barColor);
    }

    public static void applyTabIndicator(Context context, TabLayout tabLayout, int barColor) {
        styleTabLayout(context, tabLayout, barColor);
    }
}
