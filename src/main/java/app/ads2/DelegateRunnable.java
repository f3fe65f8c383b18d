package app.ads2;

/**
 * Adapts a Callback3 to Executable and passes the call straight through to onComplete.
 */
final class DelegateRunnable implements Executable {
  private final Callback3 delegate;

  private DelegateRunnable(Callback3 delegate) {
    this.delegate = delegate;
  }

  static Executable wrap(Callback3 callback) {
    return new DelegateRunnable(callback);
  }

  @Override
  public final void execute() {
    delegate.onComplete();
  }
}
