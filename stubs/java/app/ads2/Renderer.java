// Stand-in for the ad SDK's media player copy's renderer interface: what
// BaseRenderer implements and the player, its load control and its messages (SlotEntry) address: the
// renderer's state changes, its stream and its track type (getSerializedSize, as BaseRenderer and its
// capabilities name it).
package app.ads2;

public interface Renderer extends PayloadHandler {
    int getSerializedSize();

    ProtoMessage getCapabilities();

    void setIndex(int index);

    SessionProvider getMediaClock();

    int getState();

    void enable(IntValue configuration, MediaTrackFormat[] formats, PlaybackChannel stream, long positionUs, boolean joining, long offsetUs) throws AdRequestException;

    void start() throws AdRequestException;

    void replaceStream(MediaTrackFormat[] formats, PlaybackChannel stream, long offsetUs) throws AdRequestException;

    PlaybackChannel getSampleStream();

    boolean hasReadStreamToEnd();

    void setCurrentStreamFinal();

    boolean isCurrentStreamFinal();

    void maybeThrowStreamError();

    void resetPosition(long positionUs) throws AdRequestException;

    void stop() throws AdRequestException;

    void disable();
}
