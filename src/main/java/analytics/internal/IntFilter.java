/*
 * Single-method predicate on an int, usable as a lambda target.
 */
package analytics.internal;

public interface IntFilter {
    boolean accepts(int value);
}
