package app.ads2;

/** Callback with a single notification. */
public interface EventListener {

  /**
   * This takes no arguments, so any data must be captured by the implementation.
   */
  void onComplete();
}
