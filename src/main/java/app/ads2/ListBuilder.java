/*
 * Adds fluent chaining to ArrayCollector. Each override calls the superclass operation and returns
 * this builder. The public constructor passes an initial size argument of 4.
 */
package app.ads2;

import java.util.Iterator;

public final class ListBuilder<E> extends ArrayCollector<E> {
    @Override
    public final BaseCollector add(Object obj) {
        super.addElement((E) obj);
        return this;
    }

    @Override
    public final BaseCollector addAll(Iterator it) {
        super.addAll(it);
        return this;
    }

    @Override
    public final BaseCollector addAllIterable(Iterable iterable) {
        super.addAllIterable(iterable);
        return this;
    }

    public ListBuilder() {
        this(4);
    }

    private ListBuilder(int i) {
        super(4);
    }
}
