// Stand-in for the ad SDK's video underlay: the view under an ad's web
// view where the ad's video would play. No video player is built, so it plays nothing; the events
// it is given go to its host as "onVideoEvent" messages.
package app.ads2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class SurfaceController extends FrameLayout {
    private final AppContext host;
    /** The video controller a stop request goes to; none, as no player is built. */
    IVideoController stopper;

    public SurfaceController(Context context, AppContext host, int bitrate, boolean autoplay, AdTimingRecorder timing, VideoPlayerConfig config) {
        super(context);
        this.host = host;
    }

    public final void setBounds(int x, int y, int width, int height) {
        setX(x);
        setY(y);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** There is no player to pause. */
    public final void pause() {
    }

    /** There is no player to release. */
    public final void release() {
    }

    /** There is no player whose position could be read. */
    public final void poll() {
    }

    public final void dispatchEvent(String event) {
        fireEvent(event);
    }

    public final void fireEvent(String event, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        this.host.postMessage("onVideoEvent", params);
    }
}
