package app.ads2;

/** Reports whether something is available. */
public interface Availability {

  /**
   * @return true if available
   */
  boolean isAvailable();
}
