package app.ads2;

/**
 * Interface only; implementations decide what advance and seekTo return.
 */
public interface PeriodHandle {
    boolean advance(long positionUs, boolean force);

    TrackSelectionResult getTrackGroups();

    void prepare();

    void release();

    void reset();

    void selectTracks(SelectedTrack[] selectedTrackArr, TrackGroupArray trackGroupArray, TrackSelector trackSelector);

    boolean seekTo(long positionUs);
}
