package app.ads2;

final class ResultForwarder2 implements CompletionCallback {
  private final WaterfallRunner owner;
  private final CompletionCallback delegate;

  ResultForwarder2(WaterfallRunner owner, CompletionCallback delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }

  /**
   * Every returned signal is run with the same delegate.
   */
  @Override
  public final void onSuccess(Object result) {
    owner.runAll(((SignalList) result).signals, delegate);
  }

  @Override
  public final void onFailure(Throwable throwable) {
    // The delegate hears the failure before the runner is marked not ready.
    delegate.onFailure(throwable);
    owner.markNotReady();
  }
}
