package app.ads2;

import com.google.android.exoplayer2.upstream.DataSpec;
import android.net.Uri;

import java.io.IOException;

/**
 * Serves reads from a fixed, non-empty byte array.
 */
public final class ByteArrayDataSource implements DataSource {
    private final byte[] data;
    private Uri uri;
    private int position;
    private int bytesRemaining;
    

    public ByteArrayDataSource(byte[] bArr) {
        Preconditions.checkNotNull(bArr);
        // An empty array is rejected up front.
        Preconditions.checkArgument(bArr.length > 0);
        this.data = bArr;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        this.uri = dataSpec.uri;
        int i = (int) dataSpec.position;
        this.position = i;
        // A length of -1 means "read to the end of the array".
        int i2 = (int) (dataSpec.length == -1 ? ((long) this.data.length) - dataSpec.position : dataSpec.length);
        this.bytesRemaining = i2;
        // An empty range or one running past the array end fails with IOException.
        if (i2 <= 0 || i + i2 > this.data.length) {
            int i3 = this.position;
            long j = dataSpec.length;
            int length = this.data.length;
            StringBuilder sb = new StringBuilder(77);
            sb.append("Unsatisfiable range: [");
            sb.append(i3);
            sb.append(", ");
            sb.append(j);
            sb.append("], length: ");
            sb.append(length);
            throw new IOException(sb.toString());
        }
        return (long) i2;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() {
        // Only the uri is cleared; position and remaining count stay until the next open.
        this.uri = null;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        // A zero-length request returns 0 even after the data is exhausted.
        if (i2 == 0) {
            return 0;
        }
        int i3 = this.bytesRemaining;
        if (i3 == 0) {
            // -1 marks end of the opened range.
            return -1;
        }
        int min = Math.min(i2, i3);
        System.arraycopy(this.data, this.position, bArr, i, min);
        this.position += min;
        this.bytesRemaining -= min;
        return min;
    }
}
