package analytics.internal;

/**
 * Implemented by CollectionFlags and read through ServiceFlagsHolder2.
 */
public interface ServiceFlag {
    boolean isEnabled();
}
