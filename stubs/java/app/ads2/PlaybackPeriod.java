package app.ads2;

// Stand-in for the ad SDK's media period interface: the calls the player
// makes on the period a media source creates for it.
public interface PlaybackPeriod extends PlayerEvent {
    void prepare(PlayerEventListener2 callback, long positionUs);

    TrackGroupArray getTrackGroups();

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, PlaybackChannel[] streams, boolean[] streamResetFlags, long positionUs);

    void maybeThrowPrepareError();

    void discardBuffer(long positionUs);

    long seekToUs(long positionUs);

    long readDiscontinuity();

    long getBufferedPositionUs();

    boolean continueLoading(long positionUs);

    long getNextLoadPositionUs();
}
