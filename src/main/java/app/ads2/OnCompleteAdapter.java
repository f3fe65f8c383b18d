package app.ads2;

/**
 * Task that tells the given view its ad has completed.
 */
final class OnCompleteAdapter implements Executable {
  private final AdContainerView view;

  private OnCompleteAdapter(AdContainerView view) {
    this.view = view;
  }

  static Executable create(AdContainerView view) {
    return new OnCompleteAdapter(view);
  }

  @Override
  public final void execute() {
    view.notifyComplete();
  }
}
