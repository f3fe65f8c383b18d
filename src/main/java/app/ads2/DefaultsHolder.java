package app.ads2;

/** Holds the shared default instance. */
final class DefaultsHolder {

  /**
   * Created once when the class loads and shared by all callers.
   */
  static final SignalsProvider defaultInstance;

  static {
    defaultInstance = new SignalsProvider();
  }
}
