package app.ads2;

/**
 * Exception passed to a pending request when its message reports an error. It may carry the
 * error message.
 */
public final class BridgeException extends Exception {
  /**
   * Used when the error message is null.
   */
  public BridgeException() {
    super();
  }

  public BridgeException(String message) {
    super(message);
  }
}
