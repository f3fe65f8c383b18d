/*
 * Provider whose target is installed once after construction, so providers can refer to each other
 * before all of them exist.
 */
package app.ads2;

// A Factory designed to delegate creation to a Provider2.
public final class DelegateFactory<T> implements Provider3<T> {

  private Provider2<T> delegate;

  @SuppressWarnings("unchecked")
  public static <T> void setDelegate(final Provider2<T> delegateFactory,
      final Provider2<T> newDelegate) {
    Preconditions2.checkNotNull(newDelegate);
    // A provider that is not a DelegateFactory fails this cast, and a second call on the same
    // instance throws IllegalStateException.
    final DelegateFactory<T> asDelegateFactory = (DelegateFactory<T>) delegateFactory;
    if (asDelegateFactory.delegate != null) {
      throw new IllegalStateException();
    }
    asDelegateFactory.delegate = newDelegate;
  }

  @Override
  public final T get() {
    // Calling get before setDelegate has run throws.
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
