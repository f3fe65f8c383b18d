/*
 * Builds on JellyBeanMr1Compat for API 18 and above. A view counts as attached when the parent
 * check passes or the view has a window ID, and the stream count is fixed at 14.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) public class WindowAttachedStorageInfo extends JellyBeanMr1Compat {
    @Override
    public boolean isViewAttached(final View view) {
        // The parent check runs first and short-circuits, and getWindowId itself needs API 18, as
        // the TargetApi annotation states.
        return super.isViewAttached(view) || view.getWindowId() != null;
    }

    @Override
    public final int getStreamCount() {
        return 14;
    }

    // Free space on the data partition in kilobytes, or -1 while the flag is off.
    @Override
    public final long getUnsetTimestamp() {
        if (!GlobalServices.getStorage().get(AdFlags.enabledFlag)) {
            return -1;
        }
        final StatFs statFs =
                new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Integer division truncates, so 5,000 available bytes gives 4 kilobytes.
        return statFs.getAvailableBytes() / 1024;
    }
}
