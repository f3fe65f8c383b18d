package app.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

/**
 * Tells the vendor ROMs that keep their own overlay permission apart. Matching is by the
 * manufacturer and display strings of the build.
 */
public class RomDetector {

    private static boolean manufacturerIs(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    public static boolean isRomA() {
        return manufacturerIs("xiaomi");
    }

    public static boolean isRomB() {
        return manufacturerIs("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isRomC() {
        return manufacturerIs("huawei");
    }

    public static boolean isRomD() {
        return manufacturerIs("qiku") || manufacturerIs("360");
    }

    public static boolean isRomE() {
        return manufacturerIs("oppo");
    }

    /**
     * Asks AppOpsManager, through its hidden checkOp(int, int, String), whether the app may draw
     * over other apps (op 24); any failure counts as not allowed.
     */
    static boolean checkOverlayOp(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
