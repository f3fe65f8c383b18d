/*
 * Empty final class with no members or behaviour of its own.
 */
package analytics.internal;

public final class UnusedPlaceholder {
}
