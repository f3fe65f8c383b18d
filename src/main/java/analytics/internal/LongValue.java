/*
 * A single long reading, returned by LongProvider.currentValue from a DefaultLongValue.
 */
package analytics.internal;

public interface LongValue {
    long getValue();
}
