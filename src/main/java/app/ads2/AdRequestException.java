/*
 * Wraps a failed ad request in a checked exception that keeps the cause, records which factory
 * built it as a numeric type, and for the general case also keeps an error code.
 */
package app.ads2;

import java.io.IOException;

public final class AdRequestException extends Exception {
  /**
   * Set to 0 by fromIoException, 1 by fromException and 2 by fromRuntimeException.
   */
  private final int type;

  /** Error code given to fromException; -1 for the other types. */
  private final int subcode;

  private AdRequestException(int type, String msg, Throwable cause, int subcode) {
    super(null, cause);
    this.type = type;
    this.subcode = subcode;
  }

  public static AdRequestException fromIoException(IOException exception) {
    return new AdRequestException(0, null, exception, -1);
  }

  static AdRequestException fromRuntimeException(RuntimeException exception) {
    return new AdRequestException(2, null, exception, -1);
  }

  public static AdRequestException fromException(Exception exception, int errorCode) {
    return new AdRequestException(1, null, exception, errorCode);
  }
}
