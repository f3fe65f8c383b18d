package app.ads2;

import android.content.Context;
import android.os.StrictMode;

import java.util.concurrent.Callable;

// Stand-in for the ad SDK's thread policy helper: runs a task that touches disk (PlatformCompat's web settings configurer) with disk reads and writes permitted on the calling thread, then restores the thread's policy.
final class ThreadUtil {
    private ThreadUtil() {
    }

    static <T> T execute(Context context, Callable<T> task) {
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitDiskReads().permitDiskWrites().build());
            return task.call();
        } catch (Exception e) {
            AdLog.error("Task failed under the relaxed thread policy.", e);
            return null;
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
