package app.ads2;

// Stand-in for the ad SDK's media player copy's scratch byte buffer: the bytes EbmlReader reads into, and the 4-byte id it reads back.
final class ScratchBuffer {
    final byte[] bytes;

    ScratchBuffer(int size) {
        this.bytes = new byte[size];
    }

    long readLong() {
        return ((bytes[0] & 0xFFL) << 24) | ((bytes[1] & 0xFFL) << 16) | ((bytes[2] & 0xFFL) << 8) | (bytes[3] & 0xFFL);
    }
}
