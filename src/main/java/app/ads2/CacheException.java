/*
 * Checked exception that wraps an underlying cause together with a message.
 */
package app.ads2;

public final class CacheException extends Exception {
    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
