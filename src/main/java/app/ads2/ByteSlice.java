package app.ads2;

/**
 * Pairs an array with a base offset, so offset 4 and relative 2 give index 6.
 */
public final class ByteSlice {
  public final byte[] data;
  private final int offset;

  public ByteSlice(byte[] data, int offset) {
    this.data = data;
    this.offset = offset;
  }

  public final int absoluteIndex(int relative) {
    return offset + relative;
  }
}
