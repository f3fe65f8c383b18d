// Stand-in for the ad SDK's HTTP data source: reads a DataSpec's range over HTTP through the served exoplayer DefaultHttpDataSource and tells the listener of the transfer's start (onError, as LoadListener names it), bytes and end.
package app.ads2;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.common.base.Predicate;

import java.io.IOException;
import java.util.Map;

/**
 * The listener hears of a transfer only after the upstream open succeeds, and of its end only when
 * close follows that open, so a failed open reports neither; reads that return zero or end of
 * input report no bytes.
 */
class HttpSource implements DataSource {
    private final DefaultHttpDataSource upstream;
    private final LoadListener<Object> listener;
    private boolean opened;

    HttpSource(String userAgent, Predicate<String> contentTypePredicate, LoadListener<Object> listener, int connectTimeoutMs, int readTimeoutMs, boolean allowCrossProtocolRedirects, Map<String, String> requestProperties) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMs).setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects).setContentTypePredicate(contentTypePredicate);
        if (requestProperties != null) {
            factory.setDefaultRequestProperties(requestProperties);
        }
        this.upstream = factory.createDataSource();
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        opened = true;
        if (listener != null) {
            listener.onError(this, dataSpec);
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read > 0 && listener != null) {
            listener.onProgress(this, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        try {
            upstream.close();
        } finally {
            if (opened) {
                opened = false;
                if (listener != null) {
                    listener.onSuccess(this);
                }
            }
        }
    }
}
