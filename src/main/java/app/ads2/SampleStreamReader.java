/*
 * Reads per-sample sizes from a box whose entries are 8 or 16 bits wide, or packed 4 bits. The
 * constructor seeks to byte 12, then reads the field width and the sample count. Each size call
 * consumes the next entry in order.
 */
package app.ads2;

import com.google.android.exoplayer2.util.ParsableByteArray;

final class SampleStreamReader implements StreamState {
    private int lastByte;
    private final ParsableByteArray reader;
    private final int sampleCount;
    private final int sampleSizeBits;
    private int sampleIndex = 0;

    public SampleStreamReader(ResultHolder2 leafBox) {
        ParsableByteArray byteReader = leafBox.result;
        this.reader = byteReader;
        byteReader.setPosition(12);
        // Only the low byte of this 32-bit word holds the field width.
        this.sampleSizeBits = byteReader.readUnsignedIntToInt() & 255;
        this.sampleCount = byteReader.readUnsignedIntToInt();
    }

    @Override // app.ads2.StreamState
    public final int size() {
        int bits = this.sampleSizeBits;
        if (bits != 8) {
            if (bits == 16) {
                return this.reader.readUnsignedShort();
            }
            // 4-bit sizes: two per byte, high nibble first.
            int index = this.sampleIndex;
            this.sampleIndex = index + 1;
            // Any width other than 8 or 16 lands here; for byte 0xA3 the even call returns 10 and
            // the next, odd call returns 3 without reading.
            if (index % 2 != 0) {
                return this.lastByte & 15;
            }
            int value = this.reader.readUnsignedByte();
            this.lastByte = value;
            return (value & 0xf0) >> 4;
        }
        return this.reader.readUnsignedByte();
    }

    @Override // app.ads2.StreamState
    public final boolean isReady() {
        return false;
    }

    @Override // app.ads2.StreamState
    public final int getCapacity() {
        // The count is read once in the constructor; size itself does no bounds check against it.
        return this.sampleCount;
    }
}
