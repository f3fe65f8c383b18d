package app.ads2;

import java.util.Iterator;

// Stand-in for the ad SDK's iterator over an IteratorBackedList: walks the list by index, so elements are pulled from the backing iterator only as they are reached.
final class BackedIterator<E> implements Iterator<E> {
    private final IteratorBackedList<E> owner;
    private int index;

    BackedIterator(IteratorBackedList<E> owner) {
        this.owner = owner;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.owner.list.size() || this.owner.iterator.hasNext();
    }

    @Override
    public final E next() {
        return this.owner.get(this.index++);
    }
}
