package analytics.internal;

/**
 * Empty final class with no members or behaviour of its own.
 */
public final class FlagsPlaceholder {
}
