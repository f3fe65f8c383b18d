/*
 * Iterates an ImmutableList by index. The base class receives the list's size and n, and
 * getElement reads each element from the list.
 */
package app.ads2;

final class FixedSizeSubList<E> extends BaseIndexedIterator<E> {
    private final ImmutableList<E> list;

    FixedSizeSubList(ImmutableList<E> list, int n) {
        super(list.size(), n);
        this.list = list;
    }

    @Override
    protected final E getElement(int n) {
        return this.list.get(n);
    }
}
