// Stand-in for the ad SDK's media player copy's media source interface: what
// MergingSource implements and the player prepares; it reports its timeline to the callback, makes and
// releases the media periods the player reads from.
package app.ads2;

import com.google.android.exoplayer2.upstream.Allocator;

public interface MediaSource {
    void prepareSource(ExoPlayer player, boolean isTopLevelSource, ChannelCallback callback);

    void maybeThrowError();

    PlayerEvent createPeriod(int index, Allocator allocator);

    void releasePeriod(PlayerEvent period);

    void releaseSource();
}
