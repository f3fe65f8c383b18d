package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class FutureResultMapper implements Interceptor {
  private final ListenableFuture future;

  FutureResultMapper(ListenableFuture future) {
    this.future = future;
  }

  /**
   * Any non-null input yields the captured future, whatever the input's value. A null input yields
   * a future holding an AdsException with INTERNAL reason.
   */
  @Override
  public final ListenableFuture intercept(Object input) {
    if (input != null) {
      return this.future;
    }
    return Futures.immediateFailedFuture(
        new AdsException(
            IntConstantsFive.ONE,
            "Retrieve required value in native ad response failed."));
  }
}
