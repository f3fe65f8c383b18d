package app.ads2;

import java.util.Arrays;

// Stand-in for the ad SDK's array-backed collection builder (not in the first commit): keeps the
// added elements in an array that grows as needed.
abstract class ArrayCollector<E> extends BaseCollector<E> {
    Object[] contents;
    int size;

    ArrayCollector(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    final ArrayCollector<E> addElement(E element) {
        if (size == contents.length) {
            contents = Arrays.copyOf(contents, Math.max(size * 2, 1));
        }
        contents[size++] = element;
        return this;
    }
}
