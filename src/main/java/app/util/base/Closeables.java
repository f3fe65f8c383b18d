/*
 * Closes an input stream without letting an IOException escape. A failure on close is logged at
 * WARNING level and then dropped, and a null stream is ignored.
 */
package app.util.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Closeables {

    private static final Logger logger = Logger.getLogger(Closeables.class.getName());

    private Closeables() {
    }

    public static void closeQuietly(@NullableDecl InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
                return;
            } catch (IOException e) {
                // The exception is logged and swallowed; the rethrow branch never runs.
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    logger.logp(Level.WARNING, "com.google.common.io.Closeables", "close",
                            "IOException thrown while closing Closeable.", e);
                    return;
                } catch (IOException e2) {
                    throw new AssertionError(e2);
                }
            }
        }
    }
}
