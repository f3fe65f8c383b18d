package app.ads2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Backs a ByteArrayOutputStream with arrays borrowed from a pool. Buffers are exchanged with the
 * pool on growth, on close and on finalize.
 */
public final class PooledByteArrayStream extends ByteArrayOutputStream {
  private final ByteArrayPool pool;

  public PooledByteArrayStream(ByteArrayPool pool, int initialCapacity) {
    this.pool = pool;
    // The starting buffer is at least 256 bytes, so a request for 10 gets 256.
    this.buf = pool.getBuffer(Math.max(initialCapacity, 256));
  }

  /**
   * Grows to double the required size. For example, with count 300 in a 512-byte buffer, writing
   * 300 more asks for 1200 bytes, copies 300 and returns the old array.
   */
  private final void ensureCapacity(int needed) {
    if (count + needed <= buf.length) {
      return;
    }
    byte[] bigger = pool.getBuffer((count + needed) << 1);
    System.arraycopy(buf, 0, bigger, 0, count);
    pool.returnToPool(buf);
    buf = bigger;
  }

  @Override
  public final void close() throws IOException {
    pool.returnToPool(buf);
    buf = null;
    super.close();
  }

  @Override
  public final void finalize() {
    pool.returnToPool(buf);
  }

  @Override
  public final synchronized void write(int oneByte) {
    ensureCapacity(1);
    super.write(oneByte);
  }

  @Override
  public final synchronized void write(byte[] b, int off, int len) {
    ensureCapacity(len);
    super.write(b, off, len);
  }
}
