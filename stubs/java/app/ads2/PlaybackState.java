// Stand-in for the ad SDK's playback state of a video host: AdCreator asks
// whether it is playing.
package app.ads2;

public interface PlaybackState {
    boolean isPlaying();
}
