/*
 * Empty final class with no members, state or behavior.
 */
package analytics.internal;

public final class ReservedHolder {
}
