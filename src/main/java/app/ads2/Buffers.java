/*
 * Groups a ByteBuffer, a footer ByteBuffer and three long values in final fields set by the
 * constructor, with no checks or computation.
 */
package app.ads2;

import java.nio.ByteBuffer;

final class Buffers {
    final ByteBuffer buffer;
    final long offset;
    final long size;
    final long limit;
    final ByteBuffer footer;

    Buffers(ByteBuffer buffer, long offset, long size, long limit, ByteBuffer footer) {
        this.buffer = buffer;
        this.offset = offset;
        this.size = size;
        this.limit = limit;
        this.footer = footer;
    }
}
