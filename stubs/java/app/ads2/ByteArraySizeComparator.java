package app.ads2;

import java.util.Comparator;

// Stand-in for the ad SDK's byte array order: shorter arrays first, as ByteArrayPool keeps its buffers.
final class ByteArraySizeComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] left, byte[] right) {
        return left.length - right.length;
    }
}
