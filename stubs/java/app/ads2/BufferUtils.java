package app.ads2;

import java.nio.ByteBuffer;

// Stand-in for the ad SDK's MP4 box field reader: big-endian unsigned and
// fixed-point fields, as the boxes read them.
public final class BufferUtils {
    private BufferUtils() {
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    public static int readUnsignedShort(ByteBuffer buffer) {
        return buffer.getShort() & 0xFFFF;
    }

    public static long readUInt32(ByteBuffer buffer) {
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public static long readUInt64(ByteBuffer buffer) {
        return buffer.getLong();
    }

    public static double readFixed1616(ByteBuffer buffer) {
        return buffer.getInt() / 65536.0;
    }

    public static void skipReserved(ByteBuffer buffer) {
        buffer.getShort();
    }
}
