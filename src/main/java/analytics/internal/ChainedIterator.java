/*
 * Walks two underlying iterators in sequence and wraps each element as a StringValue, turning
 * integers from the first into their decimal text. The first iterator is drained completely before
 * the second is read.
 */
package analytics.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Yields the integer keys of the first iterator, then the string keys of the second, as string values.
final class ChainedIterator implements Iterator {
    final Iterator secondIterator;
    final Iterator firstIterator;

    ChainedIterator(PermissionChecks elements,
                    Iterator first,
                    Iterator second) {
        this.firstIterator = first;
        this.secondIterator = second;
    }

    @Override
    public final boolean hasNext() {
        Iterator first = this.firstIterator;
        // The second iterator is consulted only once the first reports no more elements.
        if (first.hasNext()) {
            return true;
        }
        Iterator second = this.secondIterator;
        return second.hasNext();
    }

    @Override
    public final Object next() {
        Iterator first = this.firstIterator;
        if (first.hasNext()) {
            // Elements of the first iterator must be Integers, or the cast fails with
            // ClassCastException. For example, 0 and 1 followed by "length" from the second
            // iterator yield "0", "1", "length".
            int nextInt = ((Integer) this.firstIterator.next()).intValue();
            String jsString = Integer.toString(nextInt);
            return new StringValue(jsString);
        }

        Iterator second = this.secondIterator;
        if (!second.hasNext()) {
            // With both sources exhausted, this signals the end as the Iterator contract requires.
            throw new NoSuchElementException();
        }

        // Elements of the second iterator must be Strings for this cast to succeed.
        String nextString = (String) this.secondIterator.next();
        return new StringValue(nextString);
    }
}
