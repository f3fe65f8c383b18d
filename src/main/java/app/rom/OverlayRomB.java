package app.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on the second vendor ROM: its app security screen.
 */
public class OverlayRomB {

    public static boolean canDraw(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
