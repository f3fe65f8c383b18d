package app.ads2;

/** Adapter from a boolean callback interface to {@link OutcomeListener} callback. */
final class BooleanCallbackAdapter implements BooleanCallback {

  private final OutcomeListener delegate;

  BooleanCallbackAdapter(OutcomeListener delegate) {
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
