/*
 * Checked exception carrying an integer error code along with either a message or a cause; the
 * code is fixed at construction.
 */
package app.ads2;

public final class ErrorCodeException2 extends Exception {

  private final int errorCode;

  public ErrorCodeException2(int i2, String str) {
    super(str);
    errorCode = i2;
  }

  public ErrorCodeException2(int i2, Throwable th) {
    super(th);
    errorCode = i2;
  }

  public final int getErrorCode() {
    return errorCode;
  }
}
