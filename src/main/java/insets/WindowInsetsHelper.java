package insets;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class WindowInsetsHelper {

    private WindowInsetsHelper() {
    }

    /**
     * Hands every inset update of the view to the listener, and the insets it returns on.
     */
    public static void setInsetsListener(View view, final WindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsets(insets)).insets);
    }
}
