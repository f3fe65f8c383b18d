/*
 * A TimedValue of Integer whose value and priority are set as ints.
 */
package app.ads2;

public interface CountedValue extends TimedValue<Integer> {
    CountedValue setPriority(int priority);

    void setValue(int value);
}
