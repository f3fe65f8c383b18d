/*
 * Stateless Transformer shared through INSTANCE that casts its input to NativeAdController and
 * returns an immutable one-element list holding an already-completed future of it.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;

import java.util.Collections;

final class SingletonListMapper implements Transformer {
  static final Transformer INSTANCE = new SingletonListMapper();

  private SingletonListMapper(){}

  @Override
  public final Object apply(Object input) {
    return Collections.singletonList(
        Futures.immediateFuture((NativeAdController) input));
  }
}
