/*
 * Keeps its own copy of a byte array and only ever hands out fresh copies, so neither the caller's
 * array nor any returned array can change the stored bytes.
 */
package app.ads2;

public final class ImmutableBytes {
    private final byte[] data;

    private ImmutableBytes(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        this.data = copy;
        System.arraycopy(source, 0, copy, 0, length);
    }

    public static ImmutableBytes copyOf(byte[] source) {
        // Null input returns null rather than an empty instance.
        if (source == null) {
            return null;
        }
        return new ImmutableBytes(source, 0, source.length);
    }

    public final byte[] toByteArray() {
        byte[] current = this.data;
        byte[] copy = new byte[current.length];
        System.arraycopy(current, 0, copy, 0, current.length);
        return copy;
    }
}
