/*
 * Immutable list backed by an array whose first length slots hold the elements, with a shared
 * zero-length EMPTY instance.
 */
package app.ads2;

import com.google.common.base.Preconditions;

final class RegularImmutableList<E> extends ImmutableList<E> {

    static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
    private final transient Object[] elements;
    private final transient int length;

    RegularImmutableList(Object[] array, int length)
    {
        this.elements = array;
        this.length = length;
    }

    @Override
    public final E get(int index)
    {
        // Bounds are checked against length, not the array's size, so slots past length stay
        // hidden.
        Preconditions.checkElementIndex(index, this.length);
        return (E) elements[index];
    }

    @Override
    final int internalArrayEnd()
    {
        return length;
    }

    @Override
    final int copyIntoArray(Object[] array, int offset)
    {
        // Copies the elements into array starting at offset and returns the next free index;
        // offset 2 with length 3 returns 5.
        System.arraycopy(elements, 0, array, offset, length);
        return offset + length;
    }

    @Override
    final Object[] internalArray()
    {
        // Returns the backing array itself; with start 0 and end length it spans the whole list,
        // which is why isPartialView is false.
        return elements;
    }

    @Override
    final int internalArrayStart()
    {
        return 0;
    }

    @Override
    final boolean isPartialView()
    {
        return false;
    }

    @Override
    public final int size()
    {
        return length;
    }
}
