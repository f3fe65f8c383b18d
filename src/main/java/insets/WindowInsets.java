/*
 * Wraps one WindowInsetsCompat. Its four getters read the wrapped object on every call, and
 * WindowInsetsHelper returns that same wrapped object to the framework.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;

/**
 * The system window insets a view is given, in pixels.
 */
public class WindowInsets {

    /**
     * Package-private so that WindowInsetsHelper can unwrap the listener's returned value.
     */
    final WindowInsetsCompat insets;

    public WindowInsets(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public int getLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return insets.getSystemWindowInsetBottom();
    }
}
