/*
 * Carries an integer error code alongside the message and converts exceptions into
 * ParcelableAdInfo statuses, keeping the code and message.
 */
package app.ads2;

import com.google.common.base.Strings;

public class AdsException extends Exception {
  private final int errorCode;

  public AdsException(int i) {
    this.errorCode = i;
  }

  public AdsException(int i, String str) {
    super(str);
    this.errorCode = i;
  }

  public AdsException(int i, String str, Throwable th) {
    super(str, th);
    this.errorCode = i;
  }

  /**
   * An AdsException keeps its own code. A CodedException maps to its code with a null message
   * turned into an empty string. Any other throwable falls back to IntConstantsFive.ONE with no
   * message.
   */
  public static ParcelableAdInfo toStatusFor(Throwable th) {
    if (th instanceof AdsException) {
      return ((AdsException) th).toStatus();
    }
    if (th instanceof CodedException) {
      CodedException codedException = (CodedException) th;
      return new ParcelableAdInfo(codedException.getErrorCode(), Strings.nullToEmpty(codedException.getMessage()), "com.google.android.gms.ads");
    }
    return AdErrors.create(IntConstantsFive.ONE, null);
  }

  public final ParcelableAdInfo toStatus() {
    return AdErrors.create(this.errorCode, getMessage() == null ? null : getMessage());
  }
}
