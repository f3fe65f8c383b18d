package app.ads2;

/**
 * A {@link Listener} that passes the stored {@link ParcelableAdInfo} to each
 * {@link ResultListener} it receives.
 */
final class ActionConsumer implements Listener {

  private final ParcelableAdInfo action;

  ActionConsumer(ParcelableAdInfo action) {
    this.action = action;
  }

  /**
   * Each event must be a ResultListener; any other type throws ClassCastException.
   */
  @Override
  public final void onEvent(Object event) {
    ((ResultListener) event).onEvent(this.action);
  }
}
