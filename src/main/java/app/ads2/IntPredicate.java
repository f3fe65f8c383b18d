/*
 * A single-method callback that tests one primitive int and returns true or false.
 */
package app.ads2;

public interface IntPredicate {
    boolean test(int value);
}
