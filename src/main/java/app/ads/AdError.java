/*
 * Immutable holder for an integer error code, a message and a domain, all set once in the
 * constructor.
 */
package app.ads;

public final class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
