// Stand-in for the analytics SDK's read-only string list iterator, beside StringIterator.
package analytics.internal;

import java.util.ListIterator;

final class StringListIterator implements ListIterator<String> {
    private final ListIterator<?> iterator;

    StringListIterator(ReadOnlyStringList list, int index) {
        this.iterator = list.delegate.listIterator(index);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final String next() {
        return (String) this.iterator.next();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final String previous() {
        return (String) this.iterator.previous();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(String value) {
        throw new UnsupportedOperationException();
    }
}
