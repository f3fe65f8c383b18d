/*
 * Mutable box around a single public long that callers can read and overwrite.
 */
package app.ads2;

public final class LongHolder {
  public long value;
  
  public LongHolder() {
  }
}
