package app.ads2;

import java.util.Arrays;

// Stand-in for the ad SDK's array-backed collection builder: keeps the
// added non-null elements in an array that grows as needed; ImmutableList takes the array and size
// of a ListBuilder and sets forceCopy.
abstract class ArrayCollector<E> extends BaseCollector<E> {
    Object[] array;
    int size;
    boolean forceCopy;

    ArrayCollector(int initialCapacity) {
        this.array = new Object[initialCapacity];
    }

    final ArrayCollector<E> addElement(E element) {
        CollectionChecks.checkElement(element, size);
        if (size == array.length) {
            array = Arrays.copyOf(array, Math.max(size * 2, 1));
        }
        array[size++] = element;
        return this;
    }
}
