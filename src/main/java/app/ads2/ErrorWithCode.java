/*
 * Defines an IllegalStateException that stores a Timeline reason, an integer code and a timeout.
 */
package app.ads2;

public final class ErrorWithCode extends IllegalStateException {
  private final Timeline reason;
  private final int code;
  private final long timeout;

  /**
   * Uses the no-argument superclass constructor, so the exception has no message.
   */
  public ErrorWithCode(Timeline reason, int code, long timeout) {
    this.reason = reason;
    this.code = code;
    this.timeout = timeout;
  }
}
