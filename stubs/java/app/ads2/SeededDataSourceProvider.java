// Stand-in for the ad SDK's seeded data source provider: its sources serve the bytes already held first and read the rest of the range from the upstream provider's source.
package app.ads2;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

final class SeededDataSourceProvider implements DataSourceProvider {
    private final DataSourceProvider upstream;
    private final byte[] seed;

    SeededDataSourceProvider(DataSourceProvider upstream, byte[] seed) {
        this.upstream = upstream;
        this.seed = seed;
    }

    @Override
    public DataSource getDataSource() {
        return new SeededSource();
    }

    private final class SeededSource implements DataSource {
        private Uri uri;
        private int seedPosition;
        private DataSpec rest;
        private DataSource restSource;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            if (dataSpec.position >= seed.length) {
                restSource = upstream.getDataSource();
                return restSource.open(dataSpec);
            }
            seedPosition = (int) dataSpec.position;
            long held = seed.length - seedPosition;
            // For example, a 100-byte seed opened at position 40 holds 60 bytes. An 80-byte or
            // unset-length request keeps the range from position 100 in rest for the upstream
            // source, while a 50-byte request leaves rest null.
            rest = dataSpec.length == C.LENGTH_UNSET || dataSpec.length > held ? dataSpec.subrange(held) : null;
            return dataSpec.length;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (seedPosition < seed.length && restSource == null) {
                int count = Math.min(length, seed.length - seedPosition);
                System.arraycopy(seed, seedPosition, buffer, offset, count);
                seedPosition += count;
                return count;
            }
            if (restSource == null) {
                if (rest == null) {
                    return C.RESULT_END_OF_INPUT;
                }
                restSource = upstream.getDataSource();
                restSource.open(rest);
            }
            return restSource.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            if (restSource != null) {
                restSource.close();
                restSource = null;
            }
        }
    }
}
