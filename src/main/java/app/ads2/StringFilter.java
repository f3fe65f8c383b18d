/*
 * Single-method predicate deciding whether a given string is accepted.
 */
package app.ads2;

public interface StringFilter {
    boolean accepts(String string);
}
