/*
 * Random-access List that can be frozen, asked whether it can still be changed, and copied into a
 * mutable list of a given capacity.
 */
package app.ads2;

import java.util.List;
import java.util.RandomAccess;

public interface TimedValue<E> extends List<E>, RandomAccess {
    void makeImmutable();

    boolean isModifiable();

    TimedValue<E> mutableCopyWithCapacity(int capacity);
}
