/*
 * Ads exception type that always carries IntConstantsFive.ONE as its code, along with a message
 * and a cause.
 */
package app.ads2;

public final class InitializationException extends AdsException {
    public InitializationException(String message, Throwable cause) {
        super(IntConstantsFive.ONE, message, cause);
    }
}
