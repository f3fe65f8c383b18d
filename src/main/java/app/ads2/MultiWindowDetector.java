/*
 * Decides whether an activity runs in multi-window mode. Two flags control it: one turns detection
 * off, returning false, and another chooses the platform check over a size heuristic. The
 * heuristic converts the configuration's screen size from dp to pixels. It compares that size with
 * the display metrics, counting the status bar height in the height. If both differ by at most a
 * flag-set tolerance, the activity is taken as full screen.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ads.search.AdServiceLocator;

/** Detects multi-window mode based on window and screen dimensions. */
@TargetApi(Build.VERSION_CODES.N)
public class MultiWindowDetector extends WebViewCompatFactory {

    /** Whether the difference between the two values is within a tolerance range. */
    private static boolean isWithinTolerance(int value1, int value2, int tolerance) {
        return Math.abs(value1 - value2) <= tolerance;
    }

    @Override
    public final boolean isInMultiWindowMode(Activity activity, Configuration config) {
        // Check if multi-window detection is enabled
        if (!GlobalServices.getStorage().get(AdFlags.MULTI_WINDOW_CHECK_ENABLED).booleanValue()) {
            return false;
        }

        // With the platform check off, the configuration size is compared with the real display
        // size.
        if (!GlobalServices.getStorage().get(AdFlags.USE_PLATFORM_MULTI_WINDOW_CHECK).booleanValue()) {
            GlobalServices.getAppSettings();
            // screenHeightDp and screenWidthDp are in dp and are converted to pixels so they can
            // be compared with DisplayMetrics.
            final int minHeightDp = config.screenHeightDp;
            int minHeight = AdUtils.dipToPixels(activity, minHeightDp);

            int minWidthDp = config.screenWidthDp;
            int minWidth = AdUtils.dipToPixels(activity, minWidthDp);

            WindowManager windowManager =
                    (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            AdServiceLocator.getScreenState();
            DisplayMetrics reportedDisplayMetrics =
                    ScreenState.getDisplayMetrics(windowManager);
            int reportedDisplayHeight = reportedDisplayMetrics.heightPixels;
            int reportedDisplayWidth = reportedDisplayMetrics.widthPixels;

            // The status bar height is looked up by its system resource name and stays 0 when the
            // identifier is not found.
            int statusBarHeight = 0;
            int statusBarHeightResId =
                    activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResId > 0) {
                statusBarHeight =
                        activity.getResources().getDimensionPixelSize(statusBarHeightResId);
            }
            // Adding 0.5 before rounding pushes the density up. A density of 2.0 gives round(2.5),
            // which is 3, and 1.5 gives 2.
            int displayDensity = (int) Math.round(activity.getResources().
                    getDisplayMetrics().density + 0.5);
            // The flag is in dp. For example, a value of 10 with a rounded density of 3 allows a
            // 30 pixel difference.
            int toleranceInPixels = GlobalServices.getStorage().get(AdFlags.MULTI_WINDOW_TOLERANCE_DP).intValue() * displayDensity;
            // Not in multi-window mode when the display matches the window size (plus status bar).
            if (isWithinTolerance(reportedDisplayHeight, minHeight + statusBarHeight,
                    toleranceInPixels)
                    && isWithinTolerance(reportedDisplayWidth, minWidth, toleranceInPixels)) {
                return false;
            } else {
                return true;
            }
        }

        return activity.isInMultiWindowMode();
    }
}
