package analytics.internal;

/**
 * Read-only view of one value as a string, a double, a start and end time, and an enabled flag.
 */
public interface TypedValues {
    String getString();

    double getDouble();

    long getStartTime();

    long getEndTime();

    boolean isEnabled();
}
