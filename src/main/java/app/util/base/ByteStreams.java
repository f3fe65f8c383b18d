/*
 * Reads whole streams into byte arrays and wraps streams in a byte limit through
 * LimitedInputStream.
 */
package app.util.base;

import com.google.common.math.IntMath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

public final class ByteStreams {
    private static final int BUFFER_SIZE = 8192;
    private static final OutputStream NULL_OUTPUT_STREAM = com.google.common.io.ByteStreams.nullOutputStream();

    public static InputStream limit(InputStream in, long limit) {
        return new LimitedInputStream(in, limit);
    }

    /**
     * Reads into chunks that start at BUFFER_SIZE bytes and double each round, with
     * saturatedMultiply keeping the size from overflowing. A 20000-byte input fills an 8192-byte
     * chunk, then reads 11808 bytes into a 16384-byte chunk and hits -1, so 20000 bytes are copied
     * out.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        Preconditions.checkNotNull(in);
        Deque<byte[]> bufs = new ArrayDeque<byte[]>(20);
        int total = 0;
        int nextSize = BUFFER_SIZE;
        while (total < 2147483639) {
            int desiredBytes = Math.min(nextSize, 2147483639 - total);
            byte[] buf = new byte[desiredBytes];
            bufs.add(buf);
            int off = 0;
            while (off < desiredBytes) {
                int read = in.read(buf, off, desiredBytes - off);
                if (read == -1) {
                    return concatChunks(bufs, total);
                }
                off += read;
                total += read;
            }
            nextSize = IntMath.saturatedMultiply(nextSize, 2);
        }
        // At the 2147483639-byte cap, one extra read() tells a stream that ended exactly there
        // apart from a longer one. The longer stream raises OutOfMemoryError.
        if (in.read() == -1) {
            return concatChunks(bufs, 2147483639);
        } else {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
    }

    /**
     * Copies chunks in the order they were read until count bytes are taken. Only the last chunk
     * may be partly filled, so its copy is cut to the remaining count.
     */
    private static byte[] concatChunks(Deque<byte[]> bufs, int count) {

        byte[] result = new byte[count];
        int remaining = count;
        while (remaining > 0) {
            byte[] buf = bufs.removeFirst();
            int chunkBytes = Math.min(remaining, buf.length);
            System.arraycopy(buf, 0, result, count - remaining, chunkBytes);
            remaining -= chunkBytes;
        }
        return result;
    }
}
