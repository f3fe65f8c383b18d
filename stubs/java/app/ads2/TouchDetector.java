// Stand-in for the ad SDK's debug gesture detector on the ad overlay:
// the debug menu its gestures would open is not in the first commit, so it only keeps what it is
// given and watches touches without acting on them.
package app.ads2;

import android.content.Context;
import android.view.MotionEvent;

public final class TouchDetector {
    private final Context context;
    private final String debugDialog;
    private String url;

    public TouchDetector(Context context, String debugDialog) {
        this.context = context;
        this.debugDialog = debugDialog;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void handleTouch(MotionEvent event) {
    }
}
