/*
 * Forwards each window-insets dispatch on a view to DisplayCutoutHelper's static handler, together
 * with the activity given at construction, and returns whatever insets that handler produces.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final DisplayCutoutHelper owner;
    private final Activity activity;

    InsetsListener(DisplayCutoutHelper displayCutoutHelper, Activity activity) {
        this.owner = displayCutoutHelper;
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return DisplayCutoutHelper.applyWindowInsets(this.activity, view, windowInsets);
    }
}
