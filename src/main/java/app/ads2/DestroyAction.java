/*
 * Captures one AdWebView so that its destroy() call can be passed around as a Runnable, and each
 * run() invokes it.
 */
package app.ads2;

final class DestroyAction implements Runnable {
  private final AdWebView destroyable;

  private DestroyAction(AdWebView conscryptWebSocket) {
    this.destroyable = conscryptWebSocket;
  }

  static Runnable create(AdWebView conscryptWebSocket) {
    return new DestroyAction(conscryptWebSocket);
  }

  @Override
  public final void run() {
    destroyable.destroy();
  }
}
