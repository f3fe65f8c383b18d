// Stand-in for the ad SDK's playback state of a video host (not in the first commit): AdCreator asks
// whether it is playing.
package app.ads2;

public interface PlaybackState {
    boolean isPlaying();
}
