/*
 * Builds PlayerImpl instances through a chain of overloads. Each overload fills in one default
 * before calling the next: first the looper from Util.getLooper, then a shared DownloadManager2.
 * The last overload always passes Clock.DEFAULT.
 */
package media.player;

import android.os.Looper;

import settings.Config;

import download.DownloadManager2;
import download.Tracker;

import com.google.android.exoplayer2.util.Clock;
import util.Util;

public final class PlayerFactory {

    /**
     * Created lazily once and shared by every player built without an explicit instance.
     */
    private static DownloadManager2 defaultAdapter;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    private static synchronized DownloadManager2 getDefaultAdapter() {
        if (defaultAdapter == null) {
            defaultAdapter = new Tracker.Builder().build();
        }
        return defaultAdapter;
    }

    public static Player createPlayer(Renderer[] rendererAdapter, Config userConfig, TrackSelector trackSelector) {
        return createPlayerWithLooper(rendererAdapter, userConfig, trackSelector, Util.getLooper());
    }

    public static Player createPlayerWithLooper(Renderer[] renderers, Config config, TrackSelector trackSelector, Looper looper) {
        return createPlayerWithClock(renderers, config, trackSelector, getDefaultAdapter(), looper);
    }

    /**
     * Uses Clock.DEFAULT whatever the caller passes; the given DownloadManager2 becomes the
     * bandwidthMeter argument of PlayerImpl.
     */
    public static Player createPlayerWithClock(Renderer[] renderers, Config config, TrackSelector trackSelector, DownloadManager2 bandwidthMeter, Looper looper) {
        return new PlayerImpl(renderers, config, trackSelector, bandwidthMeter, Clock.DEFAULT, looper);
    }
}
