package app.ads2;

/**
 * Adapts a Callback3 to CompletionListener and passes onComplete straight through.
 */
final class DelegateRunnable implements CompletionListener {
  private final Callback3 delegate;

  private DelegateRunnable(Callback3 delegate) {
    this.delegate = delegate;
  }

  static CompletionListener wrap(Callback3 callback) {
    return new DelegateRunnable(callback);
  }

  @Override
  public final void onComplete() {
    delegate.onComplete();
  }
}
