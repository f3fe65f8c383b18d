package app.ads2;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Supplies a current PlaybackParameters and a timestamp, and transforms given chunks.
 */
public interface SessionProvider {
    PlaybackParameters transform(PlaybackParameters chunk);

    long getTimestamp();

    PlaybackParameters getCurrentState();
}
