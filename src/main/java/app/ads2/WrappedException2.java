package app.ads2;

/** An exception wrapping a cause. */
public final class WrappedException2 extends Exception {

  public WrappedException2(Throwable cause) {
    // The message becomes cause.toString(), or null when cause is null.
    super(cause);
  }
}
