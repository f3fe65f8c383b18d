package app.ads2;

/** Adapter from a boolean callback interface to {@link ListenerCallback} callback. */
final class BooleanCallbackAdapter implements BooleanCallback {

  private final ListenerCallback delegate;

  BooleanCallbackAdapter(ListenerCallback delegate) {
    this.delegate = delegate;
  }

  /**
   * true calls onSuccess and false calls onFailure, exactly one per result.
   */
  @Override
  public final void onResult(boolean z) {
    if (z) {
      this.delegate.onSuccess();
    } else {
      this.delegate.onFailure();
    }
  }
}
