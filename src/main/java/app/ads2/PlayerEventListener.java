package app.ads2;

/**
 * Listener for player events.
 */
public interface PlayerEventListener {

    /**
     * No method has a default, so implementations must handle every event.
     */
    void onTimelineChanged(Timeline timeline, Object manifest);

    void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onPlayerError(MediaChunk error);

    void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState);

    void onSeekProcessed();

    void onMetadata(AdRequestException metadata);

    void onIsPlayingChanged(boolean isPlaying);
}
