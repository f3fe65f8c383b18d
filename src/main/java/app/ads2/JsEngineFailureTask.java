/*
 * Task that fails the request handle with a BridgeException saying no JavascriptEngine could be
 * obtained, and then starts the engine holder's task.
 */
package app.ads2;

final class JsEngineFailureTask implements Task {
  private final RequestHandle callback;
  private final InitOnceTask engineHolder;

  JsEngineFailureTask(JavascriptAction action, RequestHandle handle, InitOnceTask engineTask) {
    this.callback = handle;
    this.engineHolder = engineTask;
  }

  @Override
  public final void run() {
    this.callback.setException(new BridgeException("Unable to obtain a JavascriptEngine."));
    this.engineHolder.start();
  }
}
