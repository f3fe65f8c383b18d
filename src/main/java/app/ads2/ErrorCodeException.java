/*
 * Checked exception that carries an int error code next to its message, read back through
 * getErrorCode.
 */
package app.ads2;

public final class ErrorCodeException extends Exception {
    private final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
