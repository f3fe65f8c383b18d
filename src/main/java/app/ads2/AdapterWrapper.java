/*
 * Fits a ViewAdapter and an AdManagerInterface to the AppOpenAdStub contract. getConfig returns
 * the stored controller, and registerCallback passes the callback to the view's setCallback.
 */
package app.ads2;

public final class AdapterWrapper extends AppOpenAdStub {

  private final ViewAdapter owner;
  private final AdManagerInterface controller;

  public AdapterWrapper(ViewAdapter view, AdManagerInterface controller) {
    this.owner = view;
    this.controller = controller;
  }

  @Override
  public final AdManagerInterface getConfig() {
    return controller;
  }

  @Override
  public final void registerCallback(CallbackInterface2 callback) {
    owner.setCallback(callback);
  }
}
