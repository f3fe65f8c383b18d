// Stand-in for the ad SDK's monitoring data source: reads through the upstream source, tells the listener of the transfer's start (onError, as LoadListener names it), bytes and end, and the callback whether it is downloading and the content length.
package app.ads2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

final class MonitoringDataSource implements DataSource {
    private final DataSource upstream;
    private final LoadListener<Object> listener;
    private final Callback callback;
    private long contentLength;

    MonitoringDataSource(Context context, DataSource upstream, LoadListener<Object> listener, Callback callback) {
        this.upstream = upstream;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        contentLength = upstream.open(dataSpec);
        listener.onError(this, dataSpec);
        callback.onUpdate(true, contentLength);
        return contentLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read > 0) {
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
        upstream.close();
        listener.onSuccess(this);
        callback.onUpdate(false, contentLength);
    }

    interface Callback {
        void onUpdate(boolean downloading, long contentLength);
    }
}
