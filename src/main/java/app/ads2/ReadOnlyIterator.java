package app.ads2;

import java.util.Iterator;

/**
 * remove() is final and always throws, so no subclass iterator can remove elements.
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    protected ReadOnlyIterator() {
    }

    @Override // java.util.Iterator
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
