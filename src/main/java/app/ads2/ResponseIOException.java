package app.ads2;

import java.io.IOException;

/**
 * An {@link IOException} with a message and an optional cause.
 */
public class ResponseIOException extends IOException {

    /**
     * Creates the exception.
     *
     * @param message The error detail message.
     */
    public ResponseIOException(String message) {
        super(message);
    }

    /**
     * Creates the exception.
     *
     * @param message       The error detail message.
     * @param originalCause The cause of the exception.
     */
    public ResponseIOException(String message, Throwable originalCause) {
        // The cause is kept as the standard IOException cause, so getCause returns it.
        super(message, originalCause);
    }
}
