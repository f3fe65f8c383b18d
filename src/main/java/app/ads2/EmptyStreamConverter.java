/*
 * Interceptor that accepts an input stream and returns an already completed future holding null;
 * the only instance is the shared INSTANCE.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.InputStream;

/** Converts an input stream into a future holding null. */
final class EmptyStreamConverter implements Interceptor {
  static final Interceptor INSTANCE = new EmptyStreamConverter();

  @Override
  public final ListenableFuture intercept(Object o) {
    // Input that is not an InputStream throws ClassCastException, and the stream itself is neither
    // read nor closed.
    InputStream stream = (InputStream) o;
    return Futures.immediateFuture(null);
  }

  private EmptyStreamConverter() {
  }
}
