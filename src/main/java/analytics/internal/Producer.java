package analytics.internal;

/**
 * Supplies instances of {@code T}.
 */
public interface Producer<T> {

  /**
   * Produces instances of {@code T}.
   */
  T get();
}
