// Stand-in for the ad SDK's event log client: ad shield events are built
// into loggers for its log source. No log service is rebuilt, so nothing is uploaded.
package app.ads2;

import android.content.Context;

public final class GlasClient {
    private final String logSource;

    public GlasClient(Context context, String logSource, String account) {
        this.logSource = logSource;
    }

    public final GlasLogger newLogger(byte[] event) {
        return new GlasLogger(this.logSource, event);
    }
}
