// Stand-in for the ad SDK's media player copy's player interface: what
// ExoPlayerImpl implements and RendererFactory hands out; prepare a source, play, seek, send messages to
// renderers, stop and release, with the positions and listeners.
package app.ads2;

public interface ExoPlayer {
    void addListener(PlayerEventListener listener);

    void removeListener(PlayerEventListener listener);

    void prepare(MediaSource source);

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    void stop();

    void release();

    void sendMessages(SlotEntry... messages);

    void sendMessagesAndWait(SlotEntry... messages);

    int getRendererCount();

    int getRepeatMode();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();
}
