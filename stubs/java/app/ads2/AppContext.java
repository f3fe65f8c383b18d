package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.Map;

// Stand-in for the ad SDK's video host interface: what the video players and precache streams ask of the ad view that hosts them.
public interface AppContext {
    Context getContext();

    View getView();

    FlagStore getMetrics();

    PlaybackState getPlaybackState();

    TimestampedNode getStartTick();

    void notifyEnded();

    void postMessage(String name, Map<String, ?> params);

    void setUnderlayAttached(boolean attached);
}
