/*
 * Input buffer for decoding that holds a ByteBuffer of sample data, supplemental data, a timestamp
 * and flags from FlagHolder. reserve checks whether the current buffer can take more bytes past
 * its position, and reset clears both the flags and the buffer positions.
 */
package app.ads2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class DecoderInputBuffer extends FlagHolder {
    public ByteBuffer data;
    public final SupplementalData supplementalData = new SupplementalData();
    public long timeUs;
    private final int padding;
    

    public DecoderInputBuffer(int i) {
        this.padding = 0;
        
    }

    // Growing the buffer is not supported, so this always fails.
    private final ByteBuffer allocateBuffer(int i) {
        ByteBuffer byteBuffer = this.data;
        int capacity = byteBuffer == null ? 0 : byteBuffer.capacity();
        StringBuilder sb = new StringBuilder(44);
        sb.append("Buffer too small (");
        sb.append(capacity);
        sb.append(" < ");
        sb.append(i);
        sb.append(")");
        throw new IllegalStateException(sb.toString());
    }

    public final void reserve(int i) {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer == null) {
            this.data = allocateBuffer(i);
            return;
        }
        int capacity = byteBuffer.capacity();
        int position = this.data.position();
        // The needed size counts bytes already written. Capacity 100, position 30 and a request of
        // 50 need 80, which fits, so nothing changes. A request of 80 needs 110 and goes to
        // allocateBuffer.
        int i2 = i + position;
        if (capacity >= i2) {
            return;
        }
        ByteBuffer allocateBuffer = allocateBuffer(i2);
        if (position > 0) {
            ((Buffer) this.data).position(0);
            ((Buffer) this.data).limit(position);
            allocateBuffer.put(this.data);
        }
        this.data = allocateBuffer;
    }

    @Override
    public final void reset() {
        super.reset();
        // clear only resets position and limit; the bytes stay in place.
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            ((Buffer) byteBuffer).clear();
        }
    }

    /**
     * Tests flag bit 30 (value 0x40000000).
     */
    public final boolean isFull() {
        return hasFlag(1073741824);
    }
}
