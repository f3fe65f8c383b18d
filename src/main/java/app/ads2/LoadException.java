package app.ads2;

public final class LoadException extends Exception {

    /** Constructs a load exception with no cause. */
    public LoadException(LoadError error) { }

    /** Constructs a load exception with a cause. */
    public LoadException(LoadError error, Throwable cause) {
        super(cause);
    }
}
