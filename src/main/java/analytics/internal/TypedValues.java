package analytics.internal;

/**
 * Read-only view of one value as a string, a double, an int, a long and an enabled flag.
 */
public interface TypedValues {
    String getString();

    double getDouble();

    long getInt();

    long getLong();

    boolean isEnabled();
}
