package app.ads2;

import com.google.android.exoplayer2.util.Util;

/** Seek table over chunk sizes, offsets, start times and durations. */
public final class ChunkSeekMap implements TimeSource {

  /** Size of each chunk. */
  private final int[] sizes;

  /** Offset of each chunk. */
  private final long[] offsets;

  /** Start time of each chunk. */
  private final long[] timesUs;

  /** Duration of each chunk. */
  private final long[] durationsUs;

  /** Number of chunks, equal to {@code sizes.length}. */
  private final int segmentCount;

  private final long durationUs;

  public ChunkSeekMap(
      int[] sizes,
      long[] offsets,
      long[] timesUs,
      long[] durationsUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.timesUs = timesUs;
    this.durationsUs = durationsUs;
    int segmentCount = sizes.length;
    this.segmentCount = segmentCount;
    if (segmentCount > 0) {
      // Total duration is the last chunk's start plus its duration, so starts 0 and 2000000 with
      // durations of 2000000 each give 4000000. With no chunks it is 0.
      this.durationUs = timesUs[segmentCount - 1] + durationsUs[segmentCount - 1];
    } else {
      this.durationUs = 0;
    }
  }

  @Override
  public final long getDelay(long timeUs) {
    // timesUs must be sorted ascending for the binary search. The index found selects the
    // offset returned.
    int index = Util.binarySearchFloor(timesUs, timeUs, true, true);

    return offsets[index];
  }

  @Override
  public final boolean isEnabled() {
    // Always enabled, even with no chunks.
    return true;
  }

  @Override
  public final long getTimestamp() {
    return durationUs;
  }
}
