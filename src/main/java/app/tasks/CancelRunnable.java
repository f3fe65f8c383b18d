/*
 * Calls the forwarder's cancel listener while holding the forwarder's lock, and skips the call if
 * that listener is null.
 */
package app.tasks;

final class CancelRunnable implements Runnable {
  private final CancelListenerForwarder forwarder;

  CancelRunnable(CancelListenerForwarder forwarder) {
    this.forwarder = forwarder;
  }

  @Override
  public final void run() {
    synchronized (forwarder.lock) {
      if (forwarder.listener != null) {
        forwarder.listener.onCanceled();
      }
    }
  }
}
