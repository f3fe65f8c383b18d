/*
 * The collector is reached through the FutureChain's scheduler.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Reports the outcome of a {@link TaggedFuture} to the scheduler's listener.
 */
final class ResultCallbackAdapter implements FutureCallback {
  private final FutureChain owner;
  private final TaggedFuture value;

  ResultCallbackAdapter(FutureChain schedulerArg, TaggedFuture res) {
    owner = schedulerArg;
    value = res;
  }

  @Override
  public final void onSuccess(Object targetValue) {
    // The completed value is not forwarded; the collector receives only the stored TaggedFuture.
    owner.scheduler.collector.onSuccess(value);
  }

  @Override
  public final void onFailure(Throwable targetError) {
    owner.scheduler.collector.onFailure(value, targetError);
  }
}
