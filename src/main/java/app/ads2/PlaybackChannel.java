package app.ads2;

/**
 * Declares reading, seeking, flushing and end checks for a decoder input source.
 */
public interface PlaybackChannel {
  void flush();
  boolean isEnded();
  int readData(FormatHolder formatInput, DecoderInputBuffer buffer, boolean formatRequired);
  void seekTo(long positionUs);
}
