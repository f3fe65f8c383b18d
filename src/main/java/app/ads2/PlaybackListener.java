/*
 * Callback interface for playback readiness updates, named event errors, playback state changes
 * and video size changes.
 */
package app.ads2;

public interface PlaybackListener {

    void onPlaybackUpdate(boolean playbackReady, long baseTimeMillis);

    void onEventError(String what, Exception error);

    void onPlaybackStateChanged(int playbackState);

    void onVideoSizeChanged(int width, int height);
}
