/*
 * Abstract element sink whose subclasses define add. addAll and addAllIterable feed each element
 * of an Iterator or Iterable through add, in order, and return this for chaining.
 */
package app.ads2;

import java.util.Iterator;

public abstract class BaseCollector<E> {
    BaseCollector() {
    }

    public abstract BaseCollector<E> add(E e);

    public BaseCollector<E> addAll(Iterator<? extends E> it) {
        while (it.hasNext()) {
            add(it.next());
        }
        return this;
    }

    public BaseCollector<E> addAllIterable(Iterable<? extends E> iterable) {
        for (E element : iterable) {
            add(element);
        }
        return this;
    }
}
