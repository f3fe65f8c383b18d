// Stand-in for the ad SDK's buffered HTTP data source (not in the first commit): reads over HTTP through HttpSource with the adapter's timeouts; it caches nothing (the first commit holds no cache for it) and keeps the player state it is told.
package app.ads2;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

final class BufferedSource implements DataSource {
    private final HttpSource upstream;
    private volatile int playerState;

    BufferedSource(String userAgent, LoadListener<Object> listener, int timeoutMs, int bufferSize, int cacheSize) {
        this.upstream = new HttpSource(userAgent, null, listener, timeoutMs, bufferSize, true, null);
    }

    final void setPosition(int playerState) {
        this.playerState = playerState;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
