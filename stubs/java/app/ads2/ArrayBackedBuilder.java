package app.ads2;

import java.util.Arrays;
import java.util.Iterator;

// Stand-in for the ad SDK's immutable list builder (not in the first commit): collects non-null elements in a growing array.
final class ArrayBackedBuilder<E> {
    Object[] array = new Object[4];
    int size;
    boolean forceCopy;

    ArrayBackedBuilder<E> add(E element) {
        CollectionChecks.checkElement(element, this.size);
        if (this.size == this.array.length) {
            this.array = Arrays.copyOf(this.array, this.size * 2);
        }
        this.array[this.size++] = element;
        return this;
    }

    ArrayBackedBuilder<E> addAll(Iterator<? extends E> elements) {
        while (elements.hasNext()) {
            add(elements.next());
        }
        return this;
    }
}
