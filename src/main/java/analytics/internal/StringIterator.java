/*
 * Forward-only iterator for ReadOnlyStringList. It walks the delegate's own iterator, taken once
 * at construction, and remove throws, so the view cannot be changed through it.
 */
package analytics.internal;

import java.util.Iterator;

final class StringIterator implements Iterator {
  final ReadOnlyStringList list;
  final Iterator<String> iterator;

  StringIterator(ReadOnlyStringList list) {
    this.list = list;
    this.iterator = list.delegate.iterator();
  }

  @Override
  public final boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public final Object next() {
    return iterator.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
