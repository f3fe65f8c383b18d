package analytics.internal;

import java.util.Iterator;

/** An Iterator of bytes with additional type-safe methods. */
public interface ByteIterator extends Iterator<Byte> {
  /**
   * @return a byte instead of a Byte
   */
  byte nextByte();
}
