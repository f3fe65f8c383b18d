/*
 * Copies three values from ThemeUtils for a context into public fields at construction time. Later
 * theme changes do not reach an existing instance.
 */
package app.adapter5;

import android.content.Context;

import theming.ThemeUtils;

public class ScreenInfo {
    public boolean enabled;
    public int columns;
    public int rows;

    public ScreenInfo(Context context) {
        this.enabled = ThemeUtils.isEnabled(context);
        this.columns = ThemeUtils.getColumns(context);
        this.rows = ThemeUtils.getAccentColor(context);
    }
}
