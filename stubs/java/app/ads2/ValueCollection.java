package app.ads2;

import java.util.AbstractCollection;

// Stand-in for the ad SDK's immutable collection base: a read-only collection that copies itself into an array and shows itself as an ImmutableList.
public abstract class ValueCollection<E> extends AbstractCollection<E> {
    ValueCollection() {
    }

    public abstract ReadOnlyIterator<E> unmodifiableIterator();

    abstract boolean isPartialView();

    int copyIntoArray(Object[] target, int offset) {
        for (E element : this) {
            target[offset++] = element;
        }
        return offset;
    }

    public ImmutableList<E> asImmutableList() {
        return createAsList();
    }

    ImmutableList<E> createAsList() {
        return ImmutableList.wrapArray(toArray());
    }

    Object[] internalArray() {
        return null;
    }

    int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }
}
