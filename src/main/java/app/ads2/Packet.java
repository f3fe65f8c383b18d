/*
 * Holds a packet's count, key-frame flag and data; the array is stored by reference, not copied.
 */
package app.ads2;

public final class Packet {
    public final int count;
    private final boolean keyFrame;
    public final byte[] data;

    public Packet(boolean z, int i, byte[] bArr) {
        this.keyFrame = z;
        this.count = i;
        this.data = bArr;
    }
}
