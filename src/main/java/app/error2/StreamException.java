package app.error2;

import java.io.IOException;

/**
 * Checked I/O exception subtype whose only constructor passes its message to IOException.
 */
public class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }
}
