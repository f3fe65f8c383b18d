/*
 * Iterator over the strings in a ReadOnlyStringList's delegate that cannot modify the list.
 */
package app.ads2;

import java.util.Iterator;

final class StringSetIterator implements Iterator {
    private final ReadOnlyStringList parent;
    private Iterator<String> iterator;

    StringSetIterator(ReadOnlyStringList lazyStringList) {
        this.parent = lazyStringList;
        this.iterator = lazyStringList.delegate.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
