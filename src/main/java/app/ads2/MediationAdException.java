/*
 * Exception that passes only a message string to its superclass.
 */
package app.ads2;

public final class MediationAdException extends com.google.android.gms.internal.ads.u8 {
  public MediationAdException(String message) {
    super(message);
  }
}
