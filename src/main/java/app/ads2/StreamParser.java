/*
 * Interceptor that reads an InputStream fully and returns its bytes in an already completed
 * future.
 */
package app.ads2;

import com.google.android.gms.common.util.IOUtils;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.IOException;
import java.io.InputStream;

final class StreamParser implements Interceptor {
    private final StreamHandler handler;

    StreamParser(StreamHandler streamHandler) {
        this.handler = streamHandler;
    }

    @Override
    public final ListenableFuture intercept(Object obj) throws IOException {
        // The argument must be an InputStream. Read errors are thrown as IOException rather than
        // returned as a failed future.
        return Futures.immediateFuture(IOUtils.readInputStreamFully((InputStream) obj));
    }
}
