package theming;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.dalmera.rubbit.R;

import appearance.StatusBarUtils;

/**
 * The app's theme: colours read from the theme attributes, and the colours and night mode the
 * user picked, kept in the theme preferences (the same file and "night_mode" key other parts
 * read).
 */
public class ThemeUtils {

    static final String PREFS_NAME = "[[kabouzeid_app-theme-helper]]";
    static final String KEY_NIGHT_MODE = "night_mode";
    static final String KEY_PRIMARY_COLOR = "primary_color";
    static final String KEY_ACCENT_COLOR = "accent_color";
    static final String KEY_STATUS_BAR_COLOR = "status_bar_color";
    static final String KEY_CHANGED_AT = "changed_at";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------------------------------
    // Theme attributes
    // ---------------------------------------------------------------------------------------

    /**
     * The colour the context's theme gives the attribute, or 0 when it gives none.
     */
    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static int resolveColorAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int resolveAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int resolveThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getColorAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getColorFromAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /**
     * The attribute's raw value in the context's theme (a colour, or a resource id), 0 when
     * unset.
     */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? value.resourceId : value.data;
    }

    /**
     * The drawable the context's theme gives the attribute, or null.
     */
    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getThemeDrawable(Context context, int attr) {
        return resolveDrawable(context, attr);
    }

    public static Drawable resolveDrawableAttr(Context context, int attr) {
        return resolveDrawable(context, attr);
    }

    public static Drawable getDrawable(Context context, int attr) {
        return resolveDrawable(context, attr);
    }

    /**
     * The dimension the context's theme gives the attribute, in whole pixels, 0 when unset.
     */
    public static int getAttrDimension(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    // ---------------------------------------------------------------------------------------
    // The user's colours
    // ---------------------------------------------------------------------------------------

    /**
     * The picked primary colour, else the theme's colorPrimary.
     */
    public static int getPrimaryColor(Context context) {
        return prefs(context).getInt(KEY_PRIMARY_COLOR, resolveColor(context, R.attr.colorPrimary));
    }

    public static int primaryColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getThemeColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getToolbarColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getTopBarColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int barColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getColumns(Context context) {
        return getPrimaryColor(context);
    }

    public static int getColor(Context context) {
        return getPrimaryColor(context);
    }

    /**
     * The level of the primary colour setting, which its row shows as a colour swatch.
     */
    public static int getThemeLevel(Context context) {
        return getPrimaryColor(context);
    }

    /**
     * The colour lists take in light mode where night mode takes the accent.
     */
    public static int getAltAccentColor(Context context) {
        return getPrimaryColor(context);
    }

    /**
     * The picked accent colour, else the theme's colorAccent.
     */
    public static int getAccentColor(Context context) {
        return prefs(context).getInt(KEY_ACCENT_COLOR, resolveColor(context, R.attr.colorAccent));
    }

    public static int accentColor(Context context) {
        return getAccentColor(context);
    }

    public static int getThemeAccentColor(Context context) {
        return getAccentColor(context);
    }

    public static int getTextColor(Context context) {
        return getAccentColor(context);
    }

    public static int getLabelColor(Context context) {
        return getAccentColor(context);
    }

    public static int getWaveColor(Context context) {
        return getAccentColor(context);
    }

    /**
     * The level of the accent colour setting, which its row shows as a colour swatch.
     */
    public static int getThemeMode(Context context) {
        return getAccentColor(context);
    }

    /**
     * The stored status bar colour, else the theme's colorPrimaryDark.
     */
    public static int getStatusBarColor(Context context) {
        return prefs(context).getInt(KEY_STATUS_BAR_COLOR, resolveColor(context, R.attr.colorPrimaryDark));
    }

    public static int getSecondaryColor(Context context) {
        return resolveColor(context, android.R.attr.textColorSecondary);
    }

    public static int getInactiveColor(Context context) {
        return resolveColor(context, android.R.attr.textColorSecondary);
    }

    public static int getSecondaryTextColor(Context context) {
        return resolveColor(context, android.R.attr.textColorSecondary);
    }

    public static int getBackgroundColor(Context context) {
        return resolveColor(context, android.R.attr.colorBackground);
    }

    public static int getCanvasColor(Context context) {
        return getBackgroundColor(context);
    }

    public static int getSurfaceColor(Context context) {
        return getBackgroundColor(context);
    }

    public static int getDialogColor(Context context) {
        return getBackgroundColor(context);
    }

    /**
     * A shade of the background, for rows set apart from it.
     */
    public static int getAlternateBackgroundColor(Context context) {
        return ColorUtils.shade(getBackgroundColor(context));
    }

    // ---------------------------------------------------------------------------------------
    // Night mode
    // ---------------------------------------------------------------------------------------

    public static boolean isNightMode(Context context) {
        return prefs(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isEnabled(Context context) {
        return isNightMode(context);
    }

    /**
     * The night mode flag, with the given value when none is stored yet.
     */
    public static boolean getOption(Context context, boolean defaultValue) {
        return prefs(context).getBoolean(KEY_NIGHT_MODE, defaultValue);
    }

    /**
     * Flips the stored night mode. The caller applies it (AppUtils.applyTheme).
     */
    public static void toggleNightMode(Context context) {
        toggleNightMode(context, false);
    }

    /**
     * Flips the stored night mode, written at once when commitNow is true.
     */
    public static void toggleNightMode(Context context, boolean commitNow) {
        SharedPreferences.Editor editor = prefs(context).edit()
                .putBoolean(KEY_NIGHT_MODE, !isNightMode(context))
                .putLong(KEY_CHANGED_AT, System.currentTimeMillis());
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Themes
    // ---------------------------------------------------------------------------------------

    public static Resources.Theme getTheme(Context context) {
        return context.getTheme();
    }

    public static Resources.Theme getCurrentTheme(Context context) {
        return context.getTheme();
    }

    /**
     * Gives the activity's status bar the stored status bar colour.
     */
    public static void applyTheme(Activity activity) {
        StatusBarUtils.setStatusBarColor(activity.getWindow(), getStatusBarColor(activity));
    }

    /**
     * The dark theme for a screen that always uses it or while night mode is stored, else the
     * app's theme as the manifest declares it; window and dialog use the same one.
     */
    public static int getThemeResId(Context context, boolean dark) {
        return dark || isNightMode(context) ? R.style.AppTheme_Dark : context.getApplicationInfo().theme;
    }

    public static int getThemeId(Context context, boolean dark) {
        return getThemeResId(context, dark);
    }

    public static int resolveTheme(Context context, boolean dark) {
        return getThemeResId(context, dark);
    }

    public static int getDialogTheme(Context context, boolean dark) {
        return getThemeResId(context, dark);
    }

    public static int getWindowColor(Context context, boolean dark) {
        return getThemeResId(context, dark);
    }

    // ---------------------------------------------------------------------------------------
    // Editing
    // ---------------------------------------------------------------------------------------

    /**
     * When the theme last changed (millis), 0 if never.
     */
    public static long getChangedAt(Context context) {
        return prefs(context).getLong(KEY_CHANGED_AT, 0L);
    }

    public static Editor edit(Context context) {
        return new Editor(prefs(context).edit());
    }

    /**
     * Collects colour changes; apply() writes them with the time of the change.
     */
    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor setPrimaryColor(int color) {
            editor.putInt(KEY_PRIMARY_COLOR, color);
            return this;
        }

        public Editor setAccentColor(int color) {
            editor.putInt(KEY_ACCENT_COLOR, color);
            return this;
        }

        public Editor statusBarColor(int color) {
            editor.putInt(KEY_STATUS_BAR_COLOR, color);
            return this;
        }

        public void apply() {
            editor.putLong(KEY_CHANGED_AT, System.currentTimeMillis()).apply();
        }
    }
}
