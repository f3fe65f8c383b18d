/*
 * Passes the response's adapter name list to a sink on the first run only; the flushed flag turns
 * every later run into a no-op.
 */
package app.ads2;

import java.util.List;

public final class FlushOnce implements Callback2 {
    private boolean flushed;
    private final List<String> names;
    private final StringListSink sink;

    public FlushOnce(AdResponse2 response, StringListSink listSink) {
        this.names = response.adapters;
        this.sink = listSink;
    }

    @Override
    public final void run() {
        if (!this.flushed) {
            this.sink.accept(this.names);
            this.flushed = true;
        }
    }
}
