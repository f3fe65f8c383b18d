/*
 * List iterator base whose add and set always throw UnsupportedOperationException; being final,
 * subclasses cannot change this.
 */
package app.ads2;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
  protected ReadOnlyListIterator() {
  }

  @Override
  @Deprecated
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
