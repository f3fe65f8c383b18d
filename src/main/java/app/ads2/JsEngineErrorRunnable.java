/*
 * Task that fails its RequestHandle with a BridgeException stating that the JavaScript engine
 * could not be obtained.
 */
package app.ads2;

final class JsEngineErrorRunnable implements Task {
  private final RequestHandle owner;

  JsEngineErrorRunnable(RequestHandle requestHandle) {
    this.owner = requestHandle;
  }

  @Override
  public final void run() {
    this.owner.setException(new BridgeException("Cannot get Javascript Engine"));
  }
}
