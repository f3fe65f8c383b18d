/*
 * Base for boxes whose payload starts with a 4-byte header: one flags byte, then a 24-bit value.
 */
package app.ads2;

import java.nio.ByteBuffer;

public abstract class FixedHeaderBox extends Mp4Box {
    private int dataSize;
    private int flags;

    protected FixedHeaderBox(String str) {
        super(str);
    }

    public final int getFlags() {
        // Parses on demand when parsed is unset, so flags is filled before it is returned.
        if (!this.parsed) {
            parseDetails();
        }
        return this.flags;
    }

    protected final long parseHeader(ByteBuffer byteBuffer) {
        this.flags = BufferUtils.toUnsignedInt(byteBuffer.get());
        // A short of 0x0102 and a next byte of 0x03 give (0x0102 << 8) + 0x03 = 0x010203.
        this.dataSize = (BufferUtils.readUnsignedShort(byteBuffer) << 8) + 0 + BufferUtils.toUnsignedInt(byteBuffer.get());
        return 4;
    }
}
