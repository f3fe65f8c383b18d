/*
 * A two-way list iterator over indices 0 to size-1. Subclasses supply only getElement. The cursor
 * sits between elements and moves before a value is returned, so calling next and then previous
 * returns the same element twice.
 */
package app.ads2;

import com.google.common.base.Preconditions;
import java.util.NoSuchElementException;

abstract class BaseIndexedIterator<E> extends ReadOnlyListIterator<E> {
    private final int size;
    private int position;

    protected abstract E getElement(int i);

    protected BaseIndexedIterator(int size, int position) {
        // Guava's check allows 0 <= position <= size, so starting at size is valid. With size 3
        // and position 3, hasNext is false and previous returns element 2.
        Preconditions.checkPositionIndex(position, size);
        this.size = size;
        this.position = position;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override // java.util.Iterator
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.position;
        this.position = i + 1;
        return getElement(i);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override // java.util.ListIterator
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.position - 1;
        this.position = i;
        return getElement(i);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.position - 1;
    }
}
