package app.ads2;

/**
 * A node in a linked list of segments, covering the range from {@link #startOffset} to
 * {@link #endOffset}.
 */
final class Segment {

  /**
   * The slice held by this segment, or null once released.
   */
  public ByteSlice holder;

  /**
   * Flag set by the code that manages this segment.
   */
  public boolean pending;

  /**
   * The start offset of this segment.
   */
  public final long startOffset;
  /**
   * The end offset of this segment, {@code startOffset + capacity}.
   */
  public final long endOffset;

  /**
   * The next segment in the list.
   */
  public Segment next;

  /**
   * endOffset is computed in long, so an int capacity cannot overflow it; for example, start 4096
   * with capacity 512 gives endOffset 4608.
   */
  public Segment(long startOffset, int capacity) {
    this.startOffset = startOffset;
    this.endOffset = startOffset + capacity;
  }

  /**
   * Releases the held slice and returns the next segment, which may be null.
   */
  public final Segment detachNext() {
    // The holder is cleared before next is returned, so a caller walking the list leaves no slice
    // referenced behind it.
    this.holder = null;
    return this.next;
  }
}
