/*
 * Read-only view over a LazyValueList. Size, element and raw reads pass straight to the delegate,
 * iteration uses StringIterator and StringListIterator, and addEntry throws. getUnmodifiableView
 * returns this same object, since the view is already read-only.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList implements RandomAccess, LazyValueList {
  /**
   * Package-visible so that StringIterator can take the delegate's iterator directly.
   */
  final LazyValueList delegate;

  public ReadOnlyStringList(LazyValueList delegate) {
    this.delegate = delegate;
  }

  @Override
  public final LazyValueList getUnmodifiableView() {
    return this;
  }

  @Override
  public final List<?> getRawList() {
    return delegate.getRawList();
  }

  @Override
  public final void addEntry(ByteString entry) {
    // The add, set and remove(int) methods inherited from AbstractList throw
    // UnsupportedOperationException too.
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object get(int index) {
    // Casts the delegate to LazyStringArrayList; any other delegate type throws ClassCastException here.
    return ((com.google.android.gms.internal.measurement.LazyStringArrayList)delegate).get(index);
  }

  @Override
  public final Object getRawValue(int index) {
    return delegate.getRawValue(index);
  }

  @Override
  public final Iterator<String> iterator() {
    return new StringIterator(this);
  }

  @Override
  public final ListIterator<String> listIterator(int index) {
    return new StringListIterator(this, index);
  }

  @Override
  public final int size() {
    // Read from the delegate on every call, so the view reflects later changes to it.
    return delegate.size();
  }
}
