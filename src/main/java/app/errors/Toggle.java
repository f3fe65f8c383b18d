/*
 * Wraps one public boolean flag that callers read and set directly; it stays false until assigned.
 */
package app.errors;

public final class Toggle {
  public boolean enabled;
}
