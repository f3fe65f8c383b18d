package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Bridges a signal-list future to a waterfall runner. On success the list's signals are run with
 * the delegate as callback; on failure the delegate is told first and the runner is then marked
 * not ready.
 */
final class ResultForwarder2 implements FutureCallback {
  private final WaterfallRunner owner;
  private final FutureCallback delegate;

  ResultForwarder2(WaterfallRunner owner, FutureCallback delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }

  @Override
  public final void onSuccess(Object result) {
    // The result must be a SignalList, or the cast throws.
    owner.runAll(((SignalList) result).signals, delegate);
  }

  @Override
  public final void onFailure(Throwable throwable) {
    delegate.onFailure(throwable);
    owner.markNotReady();
  }
}
