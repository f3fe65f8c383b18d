/*
 * Serves a fixed, non-empty byte array as a data source. open sets a start position and a byte
 * count from the DataSpec, and read copies from the array while advancing both.
 */
package app.ads2;

import com.google.android.exoplayer2.upstream.DataSpec;
import android.net.Uri;

import java.io.IOException;

public final class ByteArrayDataSource implements DataSource {
    private final byte[] data;
    private Uri uri;
    private int position;
    private int bytesRemaining;
    

    public ByteArrayDataSource(byte[] data) {
        Preconditions.checkNotNull(data);
        Preconditions.checkArgument(data.length > 0);
        this.data = data;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        this.uri = dataSpec.uri;
        // Position and length are narrowed to int. For example, a 10-byte array with position 4
        // and length -1 gives 6 bytes remaining.
        int position = (int) dataSpec.position;
        this.position = position;
        // A length of -1 means "read to the end of the array".
        int bytesRemaining = (int) (dataSpec.length == -1 ? ((long) this.data.length) - dataSpec.position : dataSpec.length);
        this.bytesRemaining = bytesRemaining;
        // Rejects empty or overrunning ranges. With 10 bytes, position 8 and length 5 reach past
        // the end, since 8+5 > 10, so open throws. The message shows the requested length, which
        // may be -1.
        if (bytesRemaining <= 0 || position + bytesRemaining > this.data.length) {
            int start = this.position;
            long requestedLength = dataSpec.length;
            int length = this.data.length;
            StringBuilder sb = new StringBuilder(77);
            sb.append("Unsatisfiable range: [");
            sb.append(start);
            sb.append(", ");
            sb.append(requestedLength);
            sb.append("], length: ");
            sb.append(length);
            throw new IOException(sb.toString());
        }
        return (long) bytesRemaining;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() {
        this.uri = null;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {
        // A zero-length read returns 0 even after the range is used up. Only a nonzero read at the
        // end returns -1.
        if (readLength == 0) {
            return 0;
        }
        int remaining = this.bytesRemaining;
        if (remaining == 0) {
            return -1;
        }
        int min = Math.min(readLength, remaining);
        System.arraycopy(this.data, this.position, buffer, offset, min);
        this.position += min;
        this.bytesRemaining -= min;
        return min;
    }
}
