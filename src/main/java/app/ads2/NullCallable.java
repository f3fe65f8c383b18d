/*
 * Shared stateless Callable whose call always returns null; use INSTANCE.
 */
package app.ads2;

import java.util.concurrent.Callable;

final class NullCallable implements Callable {
  static final Callable INSTANCE = new NullCallable();

  private NullCallable() {
  }

  @Override
  public final Object call() {
    return null;
  }
}
