/*
 * List iterator over a ReadOnlyStringList that forwards every navigation call to an iterator of
 * the list's delegate, opened at a given index. It rejects remove, set and add with
 * UnsupportedOperationException, so the list cannot be changed through it. Index values reported
 * by nextIndex and previousIndex come straight from the delegate, so they count from the start of
 * the list, not from the starting index.
 */
package app.ads2;

import java.util.ListIterator;

final class ReadOnlyStringListIterator implements ListIterator<String> {
  private final ReadOnlyStringList list;

  private ListIterator<String> delegate;
  private final int startIndex;

  /**
   * Constructs an iterator starting at the given index.
   */
  ReadOnlyStringListIterator(ReadOnlyStringList readOnlyStringList, int index) {
    this.list = readOnlyStringList;
    this.startIndex = index;
    // listIterator(index) places the cursor before that element, so the first next() returns it.
    // An index outside 0 to size throws IndexOutOfBoundsException here.
    this.delegate = readOnlyStringList.delegate.listIterator(index);
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public String next() {
    return delegate.next();
  }

  @Override
  public boolean hasPrevious() {
    return delegate.hasPrevious();
  }

  @Override
  public String previous() {
    return delegate.previous();
  }

  @Override
  public int nextIndex() {
    return delegate.nextIndex();
  }

  @Override
  public int previousIndex() {
    return delegate.previousIndex();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void set(String o) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(String o) {
    throw new UnsupportedOperationException();
  }
}
