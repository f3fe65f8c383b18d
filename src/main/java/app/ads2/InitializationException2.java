/*
 * Checked exception that carries only a message.
 */
package app.ads2;

public final class InitializationException2 extends Exception {
    public InitializationException2(String message) {
        super(message);
    }
}
