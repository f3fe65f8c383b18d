/*
 * A checked exception that carries only a message string and no cause.
 */
package app.ads2;

public final class SimpleMessageException extends Exception {
    public SimpleMessageException(String message) {
        super(message);
    }
}
