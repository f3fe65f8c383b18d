package app.ads2;

/**
 * Wraps an ad web view as an Executable that calls the view's notifyComplete when executed.
 */
final class OnCompleteAdapter implements Executable {
  private final AdWebView view;

  private OnCompleteAdapter(AdWebView view) {
    this.view = view;
  }

  static Executable create(AdWebView view) {
    return new OnCompleteAdapter(view);
  }

  @Override
  public final void execute() {
    view.notifyComplete();
  }
}
