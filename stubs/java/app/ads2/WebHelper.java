// Stand-in for what ScreenState.createWebHelper builds for a context (the
// copy names it AdResponse, which in app.ads2 is the ad response parser). Nothing calls it.
package app.ads2;

import android.content.Context;

public final class WebHelper {
    private final Context context;

    public WebHelper(Context context) {
        this.context = context;
    }
}
