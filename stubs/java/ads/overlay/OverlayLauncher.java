// Stand-in for the ad SDK's launcher of an ad's own intent, as
// AdServiceLocator holds it: it starts the intent the info carries, or views its URL, and tells the
// listener once it has.
package ads.overlay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OverlayLauncher {
    public static boolean launchOverlay(Context context, OverlayIntentParcel info, OverlayActionListener listener) {
        if (info == null || (info.intent == null && info.url == null)) {
            return false;
        }
        Intent intent = info.intent != null ? info.intent : new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        if (listener != null) {
            listener.onAction();
        }
        return true;
    }
}
