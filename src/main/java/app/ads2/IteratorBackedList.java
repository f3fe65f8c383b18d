/*
 * List over an iterator that copies elements into the backing list when they are first needed, so
 * indexes already read come straight from the list.
 */
package app.ads2;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class IteratorBackedList<E> extends AbstractList<E> {

    List<E> list;
    Iterator<E> iterator;
    private static final Logger2 LOGGER = Logger2.create(IteratorBackedList.class);

    public IteratorBackedList(List<E> list, Iterator<E> iterator) {
        this.list = list;
        this.iterator = iterator;
    }

    @Override
    public E get(int index) {
        // Pulls one element per recursive call: with 2 cached and index 5, four elements are
        // pulled; an exhausted iterator throws NoSuchElementException.
        if (this.list.size() > index) {
            return this.list.get(index);
        } else {
            // pull elements from the iterator until the index is cached
            if (!this.iterator.hasNext()) {
                throw new NoSuchElementException();
            } else {
                this.list.add(this.iterator.next());
                return this.get(index);
            }
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new BackedIterator<E>(this);
    }

    @Override
    public int size() {
        LOGGER.log("potentially expensive size() call");
        LOGGER.log("blowup running");
        // Drains the whole iterator so the count is final.
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list.size();
    }

}
