// Stand-in for the ad SDK's ad overlay launcher, as AdServiceLocator holds
// it: it builds the overlay intent for the info and starts the overlay activity with it.
package ads.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ArtworkInfo {
    public static void start(Context context, AdOverlayInfoParcel info, boolean notifyOpened) {
        Intent intent = new Intent().setClassName(context, AdOverlayHostActivity.class.getName());
        AdOverlayInfoParcel.addToIntent(intent, info);
        intent.putExtra("shouldCallOnOverlayOpened", notifyOpened);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
