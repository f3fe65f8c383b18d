/*
 * Walks a StringValue by position and yields each index as a new StringValue rather than the
 * characters, so "ab" gives "0" and then "1". The length is read again on every call, and calling
 * next past the end throws NoSuchElementException.
 */
package analytics.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class CharIterator implements Iterator {
    private int index;
    final StringValue owner;

    CharIterator(StringValue owner) {
        this.owner = owner;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < StringValue.getValue(this.owner).length();
    }

    @Override
    public final Object next() {
        if (this.index >= StringValue.getValue(this.owner).length()) {
            throw new NoSuchElementException();
        }
        StringValue value = new StringValue(String.valueOf(this.index));
        this.index++;
        return value;
    }
}
