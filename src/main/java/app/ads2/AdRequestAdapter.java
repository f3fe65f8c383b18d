/*
 * Adapts a CacheStore to ResultInvoker: invoke passes the response to the store's load and returns
 * that future unchanged.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

final class AdRequestAdapter implements ResultInvoker {
  private final CacheStore delegate;

  private AdRequestAdapter(CacheStore delegate) {
    this.delegate = delegate;
  }

  /**
   * Only way to build one, since the constructor is private.
   */
  static ResultInvoker wrap(CacheStore delegate) {
    return new AdRequestAdapter(delegate);
  }

  @Override
  public final ListenableFuture invoke(AdResponseParcel response) {
    return this.delegate.load(response);
  }
}
