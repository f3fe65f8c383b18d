package app.ads2;

/**
 * Clock source: a delay per value, a timestamp and an enabled flag.
 */
public interface TimeSource {
    long getDelay(long value);

    long getTimestamp();

    boolean isEnabled();
}
