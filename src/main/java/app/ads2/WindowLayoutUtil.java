/*
 * Static helper that sets the layoutInDisplayCutoutMode field of a window's LayoutParams to the
 * given mode.
 */
package app.ads2;

import android.view.WindowManager;

public final class WindowLayoutUtil {
    public WindowLayoutUtil() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
