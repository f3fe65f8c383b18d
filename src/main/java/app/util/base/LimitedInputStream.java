/*
 * Lets at most a given number of bytes be read from a wrapped stream. The field left tracks how
 * many bytes remain, and every read, skip and reset updates it.
 */
package app.util.base;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class LimitedInputStream extends FilterInputStream {

    private long left;
    /**
     * A value of -1 means mark has not been called. Otherwise the field holds the value of left at
     * the time of marking.
     */
    private long mark = -1;

    LimitedInputStream(InputStream in, long limit) {
        super(in);
        Preconditions.checkNotNull(in);
        left = limit;
    }

    @Override
    public final int available() throws IOException {
        // Clamped so callers never see more bytes than the limit allows: 500 bytes buffered with
        // 10 left reports 10.
        return (int) Math.min(in.available(), left);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        in.mark(readLimit);
        mark = left;
    }

    @Override
    public final int read() throws IOException {
        if (left == 0L) {
            return -1;
        }
        int result = in.read();
        if (result != -1) {
            --left;
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (left == 0L) {
            return -1;
        }
        // The request is shortened to the bytes that remain: with 10 left, a 100-byte read asks
        // the wrapped stream for only 10.
        len = (int) Math.min(len, left);
        int result = in.read(b, off, len);
        if (result != -1) {
            left -= result;
        }
        return result;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (mark == -1) {
            throw new IOException("Mark not set");
        }
        in.reset();
        // Restoring left together with the wrapped stream's position lets bytes read again after
        // reset count against the limit once more.
        left = mark;
    }

    @Override
    public final long skip(long n) throws IOException {
        // Only the count the wrapped stream actually skipped is deducted, which may be fewer than
        // requested.
        n = Math.min(n, left);
        long skipped = in.skip(n);
        left -= skipped;
        return skipped;
    }
}
