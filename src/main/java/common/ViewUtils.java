package common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util2.AppUtils;

/**
 * The view helpers under the name these callers give them; they are {@link AppUtils}'s own.
 */
public class ViewUtils {

    public static void setBackgroundKeepPadding(View view, Drawable background) {
        AppUtils.setBackgroundKeepPadding(view, background);
    }

    public static boolean isTablet(Context context) {
        return AppUtils.isTablet(context);
    }
}
