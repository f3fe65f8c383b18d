/*
 * Passes every read through to the wrapped stream and adds up the bytes actually returned, so
 * getRemaining reports the given limit minus the bytes consumed.
 */
package app.ads2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream filter to keep track of the bytes remaining.
 */
final class CountingInputStream extends FilterInputStream {
    private final long limit;
    private long bytesRead;

    CountingInputStream(InputStream in, long limit) {
        super(in);
        this.limit = limit;
    }

    final long getRemaining() {
        // This goes negative once more than limit bytes have been read, because the reads
        // themselves are not capped.
        return this.limit - this.bytesRead;
    }

    @Override
    public final int read() throws IOException {
        int value = super.read();
        // A return of -1 marks end of stream and is not counted.
        if (value != -1) {
            ++this.bytesRead;
        }

        return value;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        int count = super.read(buf, off, len);
        if (count != -1) {
            this.bytesRead += (long)count;
        }

        return count;
    }
}
