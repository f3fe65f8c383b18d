package app.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on the first vendor ROM: its app permission editor.
 */
public class OverlayRomA {

    public static boolean canDraw(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
