/*
 * Declares callbacks a player sends for timeline, track, error, play state, seek, metadata and
 * playing changes; implementers must provide every one, as none has a default.
 */
package app.ads2;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Listener for player events.
 */
public interface PlayerEventListener {

    void onTimelineChanged(Timeline timeline, Object manifest);

    void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onPlayerError(PlaybackParameters error);

    void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState);

    void onSeekProcessed();

    void onMetadata(AdRequestException metadata);

    void onIsPlayingChanged(boolean isPlaying);
}
