/*
 * Presents a ByteBuffer as a seekable channel whose size is the buffer's limit.
 */
package app.ads2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class BufferDataSource
implements SeekableChannel {
    private final ByteBuffer buffer;

    BufferDataSource(ByteBuffer byteBuffer) {
        // The duplicate keeps its own position and limit, so seeking and reading never move the
        // caller's buffer.
        this.buffer = byteBuffer.duplicate();
    }

    // Casts to Buffer keep the calls on Buffer's own methods.
    @Override
    public final void seek(long l) {
        ((Buffer) this.buffer).position((int)l);
    }

    @Override
    public final ByteBuffer map(long l, long l2) {
        // The position is saved and restored, so mapping does not disturb reads; map(10, 4) gives
        // a four-byte slice starting at offset 10.
        int n = this.buffer.position();
        ((Buffer) this.buffer).position((int)l);
        ByteBuffer byteBuffer = this.buffer.slice();
        ((Buffer) byteBuffer).limit((int)l2);
        ((Buffer) this.buffer).position(n);
        return byteBuffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long position() {
        return this.buffer.position();
    }

    @Override
    public final int read(ByteBuffer byteBuffer) {
        // End of data is reported only when the target has room; with 5 bytes left and 8 free, 5
        // are copied and returned.
        if (this.buffer.remaining() == 0 && byteBuffer.remaining() > 0) {
            return -1;
        }
        int n2 = Math.min(byteBuffer.remaining(), this.buffer.remaining());
        byte[] byArray = new byte[n2];
        this.buffer.get(byArray);
        byteBuffer.put(byArray);
        return n2;
    }

    @Override
    public final long size() {
        return this.buffer.limit();
    }
}
