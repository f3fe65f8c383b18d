package app.ads2;

public final class LoadException extends Exception {

    /** Constructs a load exception with no cause. */
    public LoadException(AesCipherHelper error) { }

    /** Constructs a load exception with a cause. */
    public LoadException(AesCipherHelper error, Throwable cause) {
        super(cause);
    }
}
