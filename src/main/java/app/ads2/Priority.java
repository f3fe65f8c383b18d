package app.ads2;

/**
 * Enum for priority level.
 */
public enum Priority {
    /**
     * Declaration order fixes ordinal() and compareTo, so LOW sorts lowest.
     */
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
