package app.ads2;

/**
 * Adapts a Callback3 to EventListener and passes onComplete straight through.
 */
final class DelegateRunnable implements EventListener {
  private final Callback3 delegate;

  private DelegateRunnable(Callback3 delegate) {
    this.delegate = delegate;
  }

  static EventListener wrap(Callback3 callback) {
    return new DelegateRunnable(callback);
  }

  @Override
  public final void onComplete() {
    delegate.onComplete();
  }
}
