package app.ads2;

/**
 * Supplies a current MediaChunk and a timestamp, and transforms given chunks.
 */
public interface SessionProvider {
    MediaChunk transform(MediaChunk chunk);

    long getTimestamp();

    MediaChunk getCurrentState();
}
