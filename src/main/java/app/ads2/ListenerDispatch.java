/*
 * Listener that casts each incoming callback to Callback6 and hands it the stored FieldPair.
 */
package app.ads2;

final class ListenerDispatch implements Listener {
  private final FieldPair listener;

  ListenerDispatch(FieldPair montiorData) {
    this.listener = montiorData;
  }

  @Override
  public final void onEvent(Object cb) {
    ((Callback6) cb).onFieldPair(this.listener);
  }
}
