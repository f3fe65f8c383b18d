package app.ads2;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

// Stand-in for the ad SDK's extractor input: reads an opened DataSource
// from a start position; bytes peeked ahead are kept and handed out first by the next reads.
final class DataSourceInput implements StreamInput {
    private final DataSource source;
    private final long length;
    private long position;
    private byte[] peekBuffer = new byte[4096];
    private int peekLength;
    private int peekPosition;

    DataSourceInput(DataSource source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    @Override
    public final int read(byte[] target, int offset, int len) throws IOException, InterruptedException {
        int count = readFromPeek(target, offset, len);
        if (count == 0 && len > 0) {
            count = readFromSource(target, offset, len, true);
        }
        return count;
    }

    @Override
    public final void readFully(byte[] target, int offset, int len) throws IOException, InterruptedException {
        int done = readFromPeek(target, offset, len);
        while (done < len) {
            done += readFromSource(target, offset + done, len - done, false);
        }
    }

    @Override
    public final int skip(int len) throws IOException, InterruptedException {
        return read(new byte[len], 0, len);
    }

    @Override
    public final void skipFully(int len) throws IOException, InterruptedException {
        readFully(new byte[len], 0, len);
    }

    @Override
    public final boolean peek(byte[] target, int offset, int len, boolean allowEndOfInput) throws IOException, InterruptedException {
        // When the input ends after only some of the len bytes have been peeked, this stub still
        // returns false if end of input is allowed and keeps the partial bytes in its buffer.
        // ExoPlayer's extractor input returns false only when the input ends before any byte is
        // peeked, and otherwise throws EOFException.
        if (!fillPeek(len, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekPosition, target, offset, len);
        peekPosition += len;
        return true;
    }

    @Override
    public final void peekFully(byte[] target, int offset, int len) throws IOException, InterruptedException {
        peek(target, offset, len, false);
    }

    @Override
    public final void advancePeekPosition(int len) throws IOException, InterruptedException {
        fillPeek(len, false);
        peekPosition += len;
    }

    @Override
    public final void resetPeekPosition() {
        peekPosition = 0;
    }

    @Override
    public final long getLength() {
        return length;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    // Makes len bytes past the peek position available; false when the input ends first and that
    // is allowed.
    private boolean fillPeek(int len, boolean allowEndOfInput) throws IOException, InterruptedException {
        int needed = peekPosition + len;
        if (needed > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(needed, peekBuffer.length * 2));
        }
        while (peekLength < needed) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            int read = source.read(peekBuffer, peekLength, needed - peekLength);
            if (read == -1) {
                if (allowEndOfInput) {
                    return false;
                }
                throw new EOFException();
            }
            peekLength += read;
        }
        return true;
    }

    private int readFromPeek(byte[] target, int offset, int len) {
        int count = Math.min(peekLength, len);
        System.arraycopy(peekBuffer, 0, target, offset, count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength - count);
        peekLength -= count;
        peekPosition = Math.max(0, peekPosition - count);
        position += count;
        return count;
    }

    private int readFromSource(byte[] target, int offset, int len, boolean allowEndOfInput) throws IOException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        int read = source.read(target, offset, len);
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        position += read;
        return read;
    }
}
