package insets;

import android.view.View;

/**
 * Told of the window insets a view receives; returns the insets to pass on.
 */
public interface WindowInsetsListener {
    WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets);
}
