package analytics.internal;

/**
 * Implemented by ServiceFlagImpl and read through ServiceFlagsHolder2.
 */
public interface ServiceFlag {
    boolean isEnabled();
}
